/*
 * Submits AssetEditActivity's form. It checks the name and price on the UI thread and builds the
 * JSON body, then POSTs or PUTs it on a worker thread. The result is reported with a toast, and
 * the screen closes only on success. The activity's busy flag and the disabled submit button
 * together block a second submit until the response is handled.
 */
package b7;

import android.widget.EditText;

import com.dorvitra.master.ui.tools.assetmanager.AssetEditActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import E8.DimenUtils;
import E8.ToastType;
import X8.Action;
import api.ApiClient;
import prefs.PrefsStore;

/**
 * Case 5: AssetEditActivity's submit. Checks the name and price, sends the asset
 * (/asset-manager/assets) or wish (/asset-manager/wishes) as a new record or as changes to the
 * edited one, then closes the screen; while it is sent the button is off.
 */
public final class SalaryCalculator implements Action {
    private final AssetEditActivity activity;
    private final EditText price, name, remark;

    public SalaryCalculator(AssetEditActivity activity, EditText price, EditText name, EditText remark, int n) {
        this.activity = activity;
        this.price = price;
        this.name = name;
        this.remark = remark;
    }

    @Override
    public Object invoke() {
        AssetEditActivity a = activity;
        // While a submit is in flight, further taps do nothing.
        if (a.busy) return null;
        String title = name.getText().toString().trim();
        // Thousands separators are dropped, so "1,299" is checked and sent as "1299"; the body
        // carries this string, not the parsed number.
        String amount = price.getText().toString().replace(",", "").trim();
        if (title.isEmpty()) {
            DimenUtils.showToast(a, "请输入名称", ToastType.WARNING);
            return null;
        }
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            // An unparseable price becomes -1 so it fails the same check as a negative one; 0 is
            // accepted.
            value = -1;
        }
        if (value < 0) {
            DimenUtils.showToast(a, "请输入正确的价格", ToastType.WARNING);
            return null;
        }
        // Any type other than "asset" is handled as a wish, and this flag picks the price key, the
        // path and the record being edited. Only assets carry date, status, category, use count,
        // icon and tags.
        boolean asset = "asset".equals(a.type);
        JSONObject body = new JSONObject();
        try {
            body.put("name", title).put(asset ? "purchase_price" : "price", amount).put("description", remark.getText().toString().trim());
            if (asset) {
                body.put("purchase_date", a.purchaseDate).put("status", a.status).put("category_id", a.categoryId).put("use_count", a.useCount)
                        .put("icon", a.icon).put("tag_ids", new JSONArray(a.selectedTagIds));
            }
        } catch (JSONException e) {
            // Rethrown unchecked because invoke cannot declare JSONException.
            throw new IllegalStateException(e);
        }
        // With no record loaded the request creates one by POST; otherwise it updates that record
        // by id, e.g. PUT /asset-manager/wishes/42.
        JSONObject old = asset ? a.assetJson : a.wishJson;
        String path = asset ? "/asset-manager/assets" : "/asset-manager/wishes";
        String token = PrefsStore.getString(a, "flutter.auth_token");
        // Set before the thread starts so the guard at the top holds while the request runs.
        a.busy = true;
        a.submitButton.enabled = false;
        a.submitButton.applyStyle();
        new Thread(() -> {
            String error;
            try {
                JSONObject res = old == null ? ApiClient.post(path, token, body) : ApiClient.put(path + "/" + old.optLong("id"), token, body);
                // Only a body code of 200 counts as saved; otherwise the server's message is
                // shown, or a default when it has none. A RuntimeException from the client also
                // gives the default.
                error = res.optInt("code") == 200 ? null : res.optString("message", "保存失败");
            } catch (RuntimeException e) {
                error = "保存失败";
            }
            String shown = error;
            a.runOnUiThread(() -> {
                a.busy = false;
                a.submitButton.enabled = true;
                a.submitButton.applyStyle();
                DimenUtils.showToast(a, shown == null ? "已保存" : shown, shown == null ? ToastType.SUCCESS : ToastType.ERROR);
                if (shown == null) a.finish();
            });
        }).start();
        return null;
    }
}
