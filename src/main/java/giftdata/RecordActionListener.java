/*
 * Callback for a record's actions, where the constructor used sets edit. invoke either opens
 * GiftBookActivity's edit dialog for the record, or posts a delete to the book's record path. In
 * the delete case, RecordSaver.done shows the outcome and refreshes the book only on success.
 */
package giftdata;

import com.dorvitra.master.ui.tools.giftmoney.GiftBookActivity;

import org.json.JSONObject;

import api.ApiClient;
import functions.Callback;

/** A record's actions: (record, screen) deletes it from the book; (screen, record, 1) opens it for editing. */
public final class RecordActionListener implements Callback {
    private final GiftBookActivity a;
    private final PreviewView record;
    private final boolean edit;

    public RecordActionListener(PreviewView record, GiftBookActivity a) {
        this.a = a;
        this.record = record;
        this.edit = false;
    }

    public RecordActionListener(GiftBookActivity a, PreviewView record, int n) {
        this.a = a;
        this.record = record;
        this.edit = true;
    }

    @Override
    public Object invoke() {
        if (edit) a.showEditDialog(record);
        else ApiClient.postAsync(a, "/gift/books/" + a.accountId + "/records/" + record.id + "/delete", new JSONObject(), error -> RecordSaver.done(a, error, "已删除"));
        return null;
    }
}
