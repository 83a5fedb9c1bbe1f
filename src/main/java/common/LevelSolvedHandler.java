/*
 * Links the spec selector's change callback to the dish screen's state. The view reports a group
 * index and an option index, and the handler stores the chosen option's id.
 */
package common;

import com.dorvitra.master.ui.tools.electronicmenu.DishDetailActivity;

import java.util.List;

import menu.SpecGroup;
import menu.SpecOption;
import widget.SpecSelectorView;

/** Spec choice, 14: puts the chosen option's id into DishDetailActivity's selectedSpecIds for that group. */
public final class LevelSolvedHandler implements SpecSelectorView.OnSpecChanged {
    private final List groups;
    private final int n;
    private final DishDetailActivity a;

    public LevelSolvedHandler(List groups, int n, DishDetailActivity a) {
        this.groups = groups;
        this.n = n;
        this.a = a;
    }

    @Override
    public void changed(int group, int option) {
        // group indexes both groups and selectedSpecIds, so the two lists must line up. For
        // example, option 2 in group 1 writes the id of groups[1].options[2] into slot 1.
        a.selectedSpecIds.set(group, ((SpecOption) ((SpecGroup) groups.get(group)).options.get(option)).id);
    }
}
