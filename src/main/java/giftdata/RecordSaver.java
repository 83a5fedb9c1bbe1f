package giftdata;

import com.dorvitra.master.ui.tools.giftmoney.GiftBookActivity;

import org.json.JSONObject;

import api.ApiClient;
import widgets.ToastUtils;

/** Saves the sheet's record: a new one is added to the book, an existing one replaced; then the book reloads. */
public final class RecordSaver {
    private final PreviewView existing;
    private final GiftBookActivity a;

    public RecordSaver(PreviewView existing, GiftBookActivity a) {
        this.existing = existing;
        this.a = a;
    }

    public void save(JSONObject record) {
        String path = "/gift/books/" + a.accountId + "/records" + (existing == null ? "" : "/" + existing.id);
        ApiClient.postAsync(a, path, record, error -> done(a, error, "已保存"));
    }

    static void done(GiftBookActivity a, String error, String ok) {
        ToastUtils.show(a, error != null ? error : ok);
        if (error == null) a.refresh();
    }
}
