/*
 * Dispatches SomedayEventDetailActivity's clicks by the case number fixed at construction, so one
 * class serves three buttons. Case 2 builds a themed popup on each click: an invite row plus two
 * share-type rows, each row closing the popup once it acts.
 */
package events;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorvitra.master.ui.tools.someday.SomedayEventDetailActivity;

import E8.DimenUtils;
import theme.ThemeUtils;

/**
 * SomedayEventDetailActivity: 0 back (RESULT_OK when members changed), 1 the member avatars (the creator invites more),
 * 2 the more menu: 邀请好友 and the share type (情侣 / 多人) new invites take.
 */
public final class ActionButton implements View.OnClickListener {
    private final SomedayEventDetailActivity a;
    private final int n;

    public ActionButton(SomedayEventDetailActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            // -1 is Activity.RESULT_OK, and it is set before finish so it is delivered; when
            // nothing changed, the result code is left untouched.
            if (a.dirty) a.setResult(-1);
            a.finish();
        } else if (n == 1) {
            // Only the creator may invite, so taps from other members do nothing.
            if (a.eventDraft.editable) a.showInviteDialog();
        } else {
            boolean dark = ThemeUtils.isDarkMode(a);
            LinearLayout menu = new LinearLayout(a);
            menu.setOrientation(LinearLayout.VERTICAL);
            menu.setPadding(0, DimenUtils.toPx(a, 8), 0, DimenUtils.toPx(a, 12));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(DimenUtils.toPx(a, 16));
            bg.setColor(dark ? 0xFF22262E : 0xFFFFFFFF);
            menu.setBackground(bg);
            // -2 is WRAP_CONTENT for the height. Focusable true lets a tap outside the popup
            // dismiss it.
            PopupWindow window = new PopupWindow(menu, DimenUtils.toPx(a, 260), -2, true);
            a.addMenuItem(menu, window, "邀请好友", 2131165495, a.getPrimaryTextColor(), () -> {
                a.showInviteDialog();
                return null;
            });
            menu.addView(a.buildChoiceRow(dark, "couple", "情侣", "邀请一位好友，两人一起记录", () -> pick(window, "couple")));
            menu.addView(a.buildChoiceRow(dark, "group", "多人", "邀请多位好友一起记录", () -> pick(window, "group")));
            window.showAsDropDown(v);
        }
    }

    /**
     * Stores and persists the chosen share type before dismissing; it returns null to satisfy the
     * row callback's signature.
     */
    private Object pick(PopupWindow window, String shareType) {
        a.shareType = shareType;
        a.saveShareType();
        window.dismiss();
        return null;
    }
}
