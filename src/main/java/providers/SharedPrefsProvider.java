/*
 * Adapts AreaCodeQueryActivity.filteredEntries to list rows, one String array of city, province
 * and code per entry. Each row is a padded horizontal layout with the place name filling the width
 * and the code in the accent colour.
 */
package providers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.areacodequery.AreaCodeQueryActivity;

import E8.DimenUtils;

/** 5: AreaCodeQueryActivity's result rows over filteredEntries ({city, province, code}): city and province, code at the right. */
public final class SharedPrefsProvider extends BaseAdapter {
    private final AreaCodeQueryActivity a;

    public SharedPrefsProvider(AreaCodeQueryActivity a, int kind) {
        this.a = a;
    }

    @Override
    public int getCount() {
        return a.filteredEntries.size();
    }

    @Override
    public Object getItem(int position) {
        return a.filteredEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the filtered list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String[] e = (String[]) getItem(position);
        // A new row is built on every call.
        LinearLayout row = new LinearLayout(a);
        row.setPadding(DimenUtils.dp(a, 20), DimenUtils.dp(a, 14), DimenUtils.dp(a, 20), DimenUtils.dp(a, 14));
        TextView city = new TextView(a);
        // When city and province are equal only one is shown. For example, {A, A, code} shows "A",
        // while {B, A, code} shows "B（A）".
        city.setText(e[0].equals(e[1]) ? e[0] : e[0] + "（" + e[1] + "）");
        city.setTextSize(15.0f);
        // -1 is opaque white in ARGB, used in dark mode; otherwise a dark grey.
        city.setTextColor(a.darkMode ? -1 : 0xFF1E2229);
        // Zero width with weight 1 lets the name take all the space left beside the code.
        row.addView(city, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView code = new TextView(a);
        code.setText(e[2]);
        code.setTextSize(15.0f);
        code.setTextColor(a.accentColor);
        row.addView(code);
        return row;
    }
}
