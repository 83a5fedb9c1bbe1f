package licenseplate;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvitra.master.ui.tools.licenseplatequery.LicensePlateQueryActivity;

import java.util.List;

import ui.UiHelper;

/** LicensePlateQueryActivity's rows over its items: the query result, the hint, the provinces and the opened province's cities. */
public final class PlateListAdapter extends RecyclerView.Adapter<PlateListAdapter.Holder> {
    private final LicensePlateQueryActivity a;

    public PlateListAdapter(LicensePlateQueryActivity a) {
        this.a = a;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        Holder(FrameLayout view) {
            super(view);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(a);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(frame);
    }

    @Override
    public int getItemCount() {
        return ((List) a.items).size();
    }

    TextView text(String s, float size, boolean primary) {
        TextView t = new TextView(a);
        t.setText(s);
        t.setTextSize(size);
        t.setTextColor(primary ? UiHelper.primaryTextColor(a) : UiHelper.secondaryTextColor(a));
        return t;
    }

    /** The row is rebuilt on every bind, so one holder serves every kind of row. */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        frame.removeAllViews();
        Object item = ((List) a.items).get(position);
        LinearLayout row = new LinearLayout(a);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(a.dpToPx(16), a.dpToPx(12), a.dpToPx(16), a.dpToPx(12));
        if (item instanceof PlateQueryItem) {
            PlateQueryItem q = (PlateQueryItem) item;
            row.setBackground(UiHelper.cardBackground(a, 12));
            row.addView(text("查询：" + q.query, 13f, false));
            TextView result = text(q.province == null ? "未找到归属地" : "归属地：" + q.province.name + (q.city == null ? "" : " · " + q.city.name), 17f, true);
            result.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(result);
        } else if (item instanceof SearchHintItem) {
            row.addView(text("全国车牌代码（点击省份展开）", 12f, false));
        } else if (item instanceof ProvinceListItem) {
            ProvinceEntry p = ((ProvinceListItem) item).province;
            TextView name = text(p.shortName + "  " + p.name, 15f, true);
            row.addView(name);
            row.setOnClickListener(v -> {
                a.selectedProvinceCode = p.shortName.equals(a.selectedProvinceCode) ? null : p.shortName;
                a.refreshList();
            });
        } else {
            ProvinceEntry p = ((CityListItem) item).province;
            row.setBackground(UiHelper.cardBackground(a, 12));
            for (Object o : p.cities) {
                CityEntry c = (CityEntry) o;
                row.addView(text(String.join(" ", c.plateCodes) + "  " + c.name, 13f, false));
            }
        }
        frame.addView(row);
    }
}
