package eventkit;

import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.tools.someday.SomedayActivity;
import com.dorvitra.master.ui.tools.someday.SomedayEventDetailActivity;

/** Opens the event's detail (0 a list row, 1 a couple's avatars, 2 a group's avatars on the bottom bar). */
public final class EventClickListener implements View.OnClickListener {
    private final SomedayActivity a;
    private final DrawableBuilder evt;

    public EventClickListener(SomedayActivity a, DrawableBuilder evt, int n) {
        this.a = a;
        this.evt = evt;
    }

    @Override
    public void onClick(View v) {
        a.startActivity(new Intent(a, SomedayEventDetailActivity.class).putExtra("event_id", evt.id));
    }
}
