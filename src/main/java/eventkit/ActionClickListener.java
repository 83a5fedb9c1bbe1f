package eventkit;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorvitra.master.ui.tools.someday.SomedayActivity;
import com.dorvitra.master.ui.tools.someday.SomedayCreateActivity;

import E8.DimenUtils;
import textviews.TextHelper;

/** SomedayActivity: 0 back, 1 the + button (a new event, an anniversary on the 纪念日 tab, refetched on RESULT_OK), 2 the bar's menu: the event it shows. */
public final class ActionClickListener implements View.OnClickListener {
    private final SomedayActivity a;
    private final int n;

    public ActionClickListener(SomedayActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            a.finish();
        } else if (n == 1) {
            a.startActivityForResult(new Intent(a, SomedayCreateActivity.class).putExtra("is_anniversary", a.selectedTab == 2), 1);
        } else {
            LinearLayout menu = new LinearLayout(a);
            menu.setOrientation(LinearLayout.VERTICAL);
            int pad = DimenUtils.dpToPx(a, 20);
            menu.setPadding(pad, pad / 2, pad, pad / 2);
            ScrollView scroll = new ScrollView(a);
            scroll.addView(menu);
            AlertDialog dialog = new AlertDialog.Builder(a).setTitle("切换事件").setView(scroll).create();
            for (DrawableBuilder evt : a.events) {
                LinearLayout item = a.createMenuItem(evt.title, TextHelper.formatDays(SomedayActivity.getDisplayName(evt), evt.isCountdown), () -> {
                    a.activeEventId = evt.id;
                    a.getSharedPreferences("someday_active", 0).edit().putString("event_id", evt.id).apply();
                    a.refreshBottomBar();
                    dialog.dismiss();
                    return null;
                });
                item.setPadding(0, pad / 2, 0, pad / 2);
                menu.addView(item);
            }
            dialog.show();
        }
    }
}
