/*
 * Adapts HotNewsTodayActivity's items to a list: count and rows read that list directly, so a
 * change to it needs notifyDataSetChanged. Each row is a fresh vertical card with a bold title,
 * then the summary, or, when the item's key is in expandedKeys, the content body and one line per
 * link from parseUrls. Tapping a card calls toggleExpanded with its key.
 */
package hotnewsui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.hotnews.HotNewsTodayActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import I8.Pair;

/**
 * 0: HotNewsTodayActivity's list adapter over items: a card with the title and summary; a tap expands it to the
 * body (htmlToText) and the item's links (parseUrls of "urls"), another tap collapses it.
 */
public final class SharedPrefsProvider extends BaseAdapter {
    private final Object target;
    private final int n;

    public SharedPrefsProvider(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public int getCount() {
        return ((HotNewsTodayActivity) target).items.size();
    }

    @Override
    public Object getItem(int position) {
        return ((HotNewsTodayActivity) target).items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotNewsTodayActivity a = (HotNewsTodayActivity) target;
        JSONObject item = a.items.get(position);
        // The key is the item's id, or its position as text when id is absent, e.g. position 3
        // gives "3".
        String key = item.optString("id", String.valueOf(position));
        // Cards are built anew on every call; convertView is not reused.
        LinearLayout card = new LinearLayout(a);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(a.dp(20), a.dp(14), a.dp(20), a.dp(14));
        TextView title = new TextView(a);
        title.setText(item.optString("title"));
        title.setTextSize(16f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(0xFF222222);
        card.addView(title);
        card.addView(a.createSpacer(6));
        if (!a.expandedKeys.contains(key)) {
            card.addView(a.createSummaryText(item.optString("summary")));
        } else {
            card.addView(a.createBodyText(item.optString("content")));
            JSONArray urls = item.optJSONArray("urls");
            // A missing urls array becomes an empty one, so no link lines appear; only the pair's
            // first element is read.
            for (Object url : (List) HotNewsTodayActivity.parseUrls(urls == null ? new JSONArray() : urls).first) {
                TextView link = new TextView(a);
                link.setText((String) url);
                link.setTextSize(12f);
                link.setTextColor(HotNewsTodayActivity.accentColor);
                card.addView(link);
            }
        }
        card.setOnClickListener(v -> a.toggleExpanded(key));
        return card;
    }
}
