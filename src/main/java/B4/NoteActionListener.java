package B4;

import android.view.View;

import com.dorvitra.master.ui.tools.diary.DiaryDetailActivity;

import org.json.JSONObject;

/** Click dispatcher. Case 22: DiaryDetailActivity's todo row (tagged with its item) flips "done". */
public final class NoteActionListener implements View.OnClickListener {
    private final int id;
    private final Object target;

    public NoteActionListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 22: {
                JSONObject item = (JSONObject) v.getTag();
                try {
                    // optBoolean reads a missing "done" as false, so an untouched item becomes
                    // done on its first click.
                    item.put("done", !item.optBoolean("done"));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
                ((DiaryDetailActivity) target).renderTodos();
                break;
            }
        }
    }
}
