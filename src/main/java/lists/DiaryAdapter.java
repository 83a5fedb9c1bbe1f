/*
 * Renders DiaryActivity's diaryList of JSON entries as rounded cards and opens DiaryDetailActivity
 * for a tapped entry. Count and items are read straight from diaryList, so the list shows whatever
 * the activity holds when the adapter is asked. Each card copies its entry's fields into the
 * intent, and the result comes back to the activity under request code 2001.
 */
package lists;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.diary.DiaryActivity;
import com.dorvitra.master.ui.tools.diary.DiaryDetailActivity;

import org.json.JSONObject;

import java.util.Iterator;

import B2.ViewFactory;

/** Case 1: DiaryActivity's rows (date and weather, title, start of the text); a tap opens the entry for result. */
public final class DiaryAdapter extends BaseAdapter {
    private final DiaryActivity a;

    public DiaryAdapter(DiaryActivity a, int n) {
        this.a = a;
    }

    @Override
    public int getCount() {
        return a.diaryList.size();
    }

    @Override
    public Object getItem(int position) {
        return a.diaryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an entry's id changes when entries before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new card is built on every call, so each row's views and click handler belong to its
        // current entry.
        JSONObject e = (JSONObject) getItem(position);
        LinearLayout card = new LinearLayout(a);
        card.setOrientation(LinearLayout.VERTICAL);
        int pad = ViewFactory.dp(a, 14);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(ViewFactory.dp(a, 12));
        bg.setColor(a.getCardColor());
        card.setBackground(bg);
        String date = e.optString("date"), weather = e.optString("weather");
        // The weather is appended after two spaces only when it is present, so an entry without
        // weather shows just its date.
        card.addView(ViewFactory.text(a, weather.isEmpty() ? date : date + "  " + weather, 12, a.getSecondaryTextColor()));
        card.addView(ViewFactory.text(a, e.optString("title"), 16, a.getPrimaryTextColor(), true));
        TextView body = ViewFactory.text(a, e.optString("content"), 14, a.getSecondaryTextColor());
        body.setMaxLines(2);
        card.addView(body);
        card.setOnClickListener(v -> {
            Intent intent = new Intent(a, DiaryDetailActivity.class).putExtra("diary_id", e.optString("id"));
            // Every key of the entry is added as a string extra, with numbers turned to text by
            // optString. The detail screen therefore gets all fields besides diary_id.
            for (Iterator<String> keys = e.keys(); keys.hasNext(); ) {
                String key = keys.next();
                intent.putExtra(key, e.optString(key));
            }
            a.startActivityForResult(intent, 2001);
        });
        LinearLayout row = new LinearLayout(a);
        // The wrapping row's bottom padding spaces the cards apart, because the card itself
        // carries the rounded background.
        row.setPadding(0, 0, 0, ViewFactory.dp(a, 10));
        row.addView(card, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
