/*
 * Fills a card LinearLayout passed in by the screen with either the text-and-speed controls or the
 * saved script list, chosen by kind. Every button is a styled TextView whose click runs a
 * Runnable. That Runnable changes the settings or the static script list and then calls
 * refreshContent, so the screen is rebuilt from the stored state instead of being patched in
 * place.
 */
package teleprompter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.service.FloatingTeleprompterService;
import com.dorvitra.master.ui.tools.floating_teleprompter.FloatingTeleprompterActivity;

import kotlin.Pair;
import drawables.DrawableUtils;
import functions.Consumer;

/** Card bodies of the teleprompter screen: 0 提词文本 (text and scroll speed), 1 我的台词 (scripts). */
public final class SectionBuilder implements Consumer {
    private final FloatingTeleprompterActivity a;
    private final int kind;

    public SectionBuilder(FloatingTeleprompterActivity activity, int kind) {
        this.a = activity;
        this.kind = kind;
    }

    @Override
    public Object accept(Object value) {
        LinearLayout card = (LinearLayout) value;
        if (kind == 0) {
            card.addView(text(a.teleprompterText, 14f, a.getTextColor()));
            // Scroll speed runs from 1 to 3, and is 2 (中) when none is stored.
            int speed = a.getSharedPreferences("floating_teleprompter_prefs", 0).getInt("scroll_speed", 2);
            LinearLayout row = new LinearLayout(a);
            row.addView(text("滚动速度", 13f, a.getSecondaryTextColor()));
            String[] names = {"慢", "中", "快"};
            // Button i shows names[i - 1] and is filled when i equals the stored speed, e.g. speed
            // 3 fills 快.
            for (int i = 1; i <= 3; i++) {
                int chosen = i;
                row.addView(button(names[i - 1], speed == i, () -> {
                    a.saveSettings(new Pair("scroll_speed", chosen));
                    a.refreshContent();
                }));
            }
            card.addView(row);
            return null;
        }
        // Reloads the scripts so the list shows what was last saved.
        FloatingTeleprompterService.loadItems(a);
        if (FloatingTeleprompterService.items.isEmpty()) card.addView(text("还没有台词，点击下方新建", 13f, a.getSecondaryTextColor()));
        for (int i = 0; i < FloatingTeleprompterService.items.size(); i++) {
            String[] script = FloatingTeleprompterService.items.get(i);
            // Copies for the lambdas, so each button keeps the position its script had when the
            // card was built.
            int index = i;
            card.addView(text(script[0], 15f, a.getTextColor()));
            LinearLayout row = new LinearLayout(a);
            row.addView(button("使用", false, () -> {
                a.teleprompterText = script[1];
                a.saveSettings(new Pair("teleprompter_text", script[1]));
                a.refreshContent();
            }));
            row.addView(button("编辑", false, () -> a.showEditDialog(index, script[0], script[1])));
            row.addView(button("删除", false, () -> {
                // index is an int, so this removes by position, and the refresh that follows
                // rebuilds the buttons with the new positions.
                FloatingTeleprompterService.items.remove(index);
                FloatingTeleprompterService.saveItems(a);
                a.refreshContent();
            }));
            card.addView(row);
        }
        // An index of -1 makes SaveListener append a new script.
        card.addView(button("新建台词", true, () -> a.showEditDialog(-1, "", "")));
        return null;
    }

    private TextView text(String s, float size, int color) {
        TextView view = new TextView(a);
        view.setText(s);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setPadding(0, a.dp(4), a.dp(8), a.dp(4));
        return view;
    }

    /**
     * Accent buttons have an accent fill and white text. The others have no fill (colour 0),
     * accent text and an accent border.
     */
    private TextView button(String s, boolean accent, Runnable action) {
        TextView view = text(s, 13f, accent ? 0xFFFFFFFF : a.colorAccent);
        view.setPadding(a.dp(12), a.dp(6), a.dp(12), a.dp(6));
        view.setBackground(DrawableUtils.roundRect(view, accent ? a.colorAccent : 0, 8, 1, a.colorAccent));
        view.setOnClickListener(v -> action.run());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, a.dp(4), a.dp(8), a.dp(4));
        view.setLayoutParams(params);
        return view;
    }
}
