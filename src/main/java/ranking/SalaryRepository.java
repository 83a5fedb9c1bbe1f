/*
 * Builds the 支持开发者 bottom sheet in code and, on confirm, posts an order. The sheet's inputs, the
 * anonymous flag and the dialog live on the activity, and pay reads them from there. isOpen blocks
 * a second sheet until the lambda handed to showBottomSheet clears it.
 */
package ranking;

import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.R;
import com.dorvitra.master.ui.profile.SponsorListActivity;

import org.json.JSONObject;

import java.util.ArrayList;

import E8.ColorUtils;
import api.ApiClient;
import common.PaymentFailure;
import common.PaymentResult;
import common.PaymentStatus;
import dialogs.DialogUtils;
import prefs.PrefsStore;
import widgets.ToastUtils;

/** SponsorListActivity's clicks: 0 (支持开发者) opens the payment sheet, 1 (back) closes the screen. */
public final class SalaryRepository implements View.OnClickListener {
    private final SponsorListActivity a;
    private final int n;

    public SalaryRepository(SponsorListActivity activity, int n) {
        this.a = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 1) {
            a.finish();
            return;
        }
        // isOpen stays true until the lambda passed to showBottomSheet below sets it back to
        // false, so repeated taps open only one sheet.
        if (a.isOpen) return;
        a.isOpen = true;
        // Each colour is one of two, picked by pickThemeColor for the current theme.
        int text = a.pickThemeColor(ColorUtils.color(0xFF1A1A1AL), ColorUtils.color(0xFFEDEDEDL));
        int field = a.pickThemeColor(ColorUtils.color(0xFFF5F6F8L), ColorUtils.color(0xFF2A2D32L));
        LinearLayout body = new LinearLayout(a);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(a.dp(20), a.dp(20), a.dp(20), a.dp(20));
        TextView title = new TextView(a);
        title.setText("支持开发者");
        title.setTextSize(18f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(text);
        body.addView(title);
        // Kept on the activity because pay reads the amount and the message from these fields.
        a.inputField = field(a, "支持金额（元）", field, text);
        // Number input with a decimal point, so amounts such as 9.9 can be typed.
        a.inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        body.addView(a.inputField);
        a.extraInputField = field(a, "留言（选填）", field, text);
        body.addView(a.extraInputField);

        LinearLayout anonymous = new LinearLayout(a);
        anonymous.setGravity(Gravity.CENTER_VERTICAL);
        anonymous.setPadding(0, a.dp(14), 0, 0);
        ImageView check = new ImageView(a);
        int checked = ColorUtils.color(0xFF1A6EFFL);
        // Draws the box for the current isChecked; the row's click handler below flips it and
        // redraws.
        SponsorListActivity.updateCheckIcon(field, checked, check, a);
        anonymous.addView(check, new LinearLayout.LayoutParams(a.dp(20), a.dp(20)));
        TextView label = new TextView(a);
        label.setText("匿名支持");
        label.setTextColor(text);
        label.setPadding(a.dp(8), 0, 0, 0);
        anonymous.addView(label);
        anonymous.setOnClickListener(x -> {
            a.isChecked = !a.isChecked;
            SponsorListActivity.updateCheckIcon(field, checked, check, a);
        });
        body.addView(anonymous);

        LinearLayout options = new LinearLayout(a);
        options.setPadding(0, a.dp(14), 0, 0);
        // Both payment options are given this same list.
        ArrayList refreshers = new ArrayList();
        options.addView(SponsorListActivity.createPaymentOption(a, refreshers, "支付宝", R.drawable.pay_alipay, "alipay"), row(a, 0));
        options.addView(SponsorListActivity.createPaymentOption(a, refreshers, "微信支付", R.drawable.pay_wechat, "wechat"), row(a, 10));
        body.addView(options);

        LinearLayout buttons = new LinearLayout(a);
        buttons.setPadding(0, a.dp(18), 0, 0);
        // paymentDialog is assigned below before the sheet is shown, so it is set by the time this
        // button can be tapped.
        buttons.addView(a.createButton("取消", a.createRoundedDrawable(field, 22), text, () -> {
            a.paymentDialog.dismiss();
            return null;
        }), row(a, 0));
        // -1 is opaque white, used for the label on the blue button.
        buttons.addView(a.createButton("确认支付", a.createRoundedDrawable(checked, 22), -1, () -> pay(a)), row(a, 10));
        body.addView(buttons);
        a.paymentDialog = DialogUtils.showBottomSheet(a, null, body, null, -2, a.pickThemeColor(-1, ColorUtils.color(0xFF1E2023L)),
                0, true, 0, 0f, () -> a.isOpen = false, null, 0);
    }

    private static EditText field(SponsorListActivity a, String hint, int background, int text) {
        EditText e = new EditText(a);
        e.setHint(hint);
        e.setTextColor(text);
        e.setBackground(a.createRoundedDrawable(background, 10));
        e.setPadding(a.dp(12), a.dp(10), a.dp(12), a.dp(10));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = a.dp(14);
        e.setLayoutParams(lp);
        return e;
    }

    private static LinearLayout.LayoutParams row(SponsorListActivity a, int startDp) {
        // Width 0 with weight 1 splits the row equally between its cells; startDp 10 puts a gap
        // before the second cell.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, a.dp(44), 1f);
        lp.setMarginStart(a.dp(startDp));
        return lp;
    }

    /**
     * Places the order (POST /sponsors/orders) on a worker thread and hands the outcome to
     * onPaymentResult: the payment stand-in answers unpaid, so an unpaid order is a failure.
     */
    static Object pay(SponsorListActivity a) {
        double amount;
        try {
            // Blank or non-numeric text throws NumberFormatException and is read as 0.
            amount = Double.parseDouble(a.inputField.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // The negated test rejects 0, negatives and NaN alike; for example, "" becomes 0 and shows
        // the toast.
        if (!(amount > 0)) {
            ToastUtils.show(a, "请输入支持金额", 1500L);
            return null;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("amount", amount).put("message", a.extraInputField.getText().toString().trim())
                    .put("anonymous", a.isChecked).put("method", a.paymentMethod);
        } catch (org.json.JSONException e) {
            // JSONObject.put declares the checked JSONException, which is rethrown here unchecked.
            throw new IllegalStateException(e);
        }
        new Thread(() -> {
            PaymentResult result;
            try {
                // The auth token is read from preferences on every order.
                JSONObject res = ApiClient.post("/sponsors/orders", PrefsStore.getString(a, "flutter.auth_token"), body);
                JSONObject order = res.optInt("code") == 200 ? res.optJSONObject("data") : null;
                // With no order (a non-200 code or missing data), the result fails with the server
                // message or 下单失败; status "paid" succeeds, and any other status fails with 支付未完成.
                result = order == null ? new PaymentFailure(res.optString("message", "下单失败"))
                        : "paid".equals(order.optString("status")) ? PaymentStatus.SUCCESS : new PaymentFailure("支付未完成");
            } catch (RuntimeException e) {
                // Any runtime failure of the request is shown as a network error.
                result = new PaymentFailure("网络错误，请稍后重试");
            }
            // Copied to an effectively final local so the UI-thread lambda can capture it.
            PaymentResult shown = result;
            a.runOnUiThread(() -> a.onPaymentResult(shown));
        }).start();
        return null;
    }
}
