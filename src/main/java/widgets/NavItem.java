package widgets;

import widget.TabItem;

/** A tab of BottomNavBar: icon and label. */
public class NavItem extends TabItem {
    public NavItem(int iconRes, String label) {
        super(iconRes, label);
    }
}
