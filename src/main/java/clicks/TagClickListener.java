package clicks;

import android.view.View;

import com.dorvitra.master.ui.tools.perlerbead.PerlerBeadGeneratorActivity;

import beads.BeadColor;
import beads.LoadTask;

/**
 * 1: a colour of PerlerBeadGeneratorActivity's usage strip: in repair mode it becomes the repair colour; otherwise it
 * is highlighted on the pattern (the others dimmed), and a second tap shows all again.
 */
public final class TagClickListener implements View.OnClickListener {
    private final PerlerBeadGeneratorActivity activity;
    private final BeadColor color;
    private final boolean selected;

    public TagClickListener(int n, PerlerBeadGeneratorActivity activity, BeadColor color, boolean selected) {
        this.activity = activity;
        this.color = color;
        this.selected = selected;
    }

    @Override
    public void onClick(View v) {
        PerlerBeadGeneratorActivity a = activity;
        if (a.repairMode) {
            a.repairColor = color;
            a.refreshViews();
            return;
        }
        a.selectedColorName = selected ? null : color.id;
        LoadTask.redraw(a, a.selectedColorName);
    }
}
