/*
 * Validates the official console form and hands a group send to the activity. The send path reads
 * the activity's inputs and its selection state (audienceType, cardMode, targetType). It stops at
 * the first problem and shows that problem in resultText. Otherwise it builds an optional card
 * object and a recipients object and passes both to startGroupTask with an audience name. The back
 * path only closes the screen.
 */
package console;

import android.view.View;

import com.dorvitra.master.ui.messages.OfficialConsoleActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import g9.StringUtils;

/** OfficialConsoleActivity's clicks: 0 back; 1 发送: checks the form, then startGroupTask(content, card, audience, recipients). */
public final class ActionClickListener implements View.OnClickListener {
    private final OfficialConsoleActivity activity;
    private final int kind;

    public ActionClickListener(OfficialConsoleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        try {
            // A JSONException while building the request is swallowed, so the click does nothing
            // and the form stays as it is.
            send(activity);
        } catch (JSONException ignored) {
        }
    }

    private static String text(android.widget.EditText input) {
        // A null input reads as empty text, so a field the current form does not have counts as
        // blank.
        return input == null ? "" : input.getText().toString().trim();
    }

    private static void send(OfficialConsoleActivity a) throws JSONException {
        String content = text(a.contentInput), target = text(a.cardUrlInput), version = text(a.versionInput);
        // Any audienceType other than 1 ("active") or 2 ("low_version") means an explicit list of
        // user IDs.
        boolean users = a.audienceType != 1 && a.audienceType != 2;
        JSONArray ids = new JSONArray();
        String badId = null;
        // IDs are split on ASCII or full-width commas and on whitespace. For example, "12，34 x"
        // yields 12 and 34 and sets badId to "x". Only the last bad token is kept, and the empty
        // token left by leading separators is skipped.
        for (String id : text(a.usersInput).split("[,，\\s]+")) {
            // A token is accepted only when it is all digits and toLongOrNull returns a value. Any
            // other non-empty token becomes badId.
            if (id.matches("\\d+") && StringUtils.toLongOrNull(id) != null) ids.put(Long.parseLong(id));
            else if (!id.isEmpty()) badId = id;
        }
        // The checks run in this order and only the first failure is shown. For example, empty
        // content reports 请填写正文 even when the IDs are also bad. The user-ID checks apply only to
        // the users audience, and the version checks only to audience 2.
        String problem = content.isEmpty() ? "请填写正文"
                : a.cardMode && text(a.cardTitleInput).isEmpty() ? "请填写卡片标题"
                : a.cardMode && target.isEmpty() && a.targetType.equals("url") ? "请填写链接地址"
                : a.cardMode && target.isEmpty() && a.targetType.equals("tool") ? "请填写工具 ID"
                : users && badId != null ? "用户 ID 格式不正确：" + badId
                : users && ids.length() == 0 ? "请填写用户 ID"
                : a.audienceType == 2 && version.isEmpty() ? "请填写版本号"
                : a.audienceType == 2 && StringUtils.toIntOrNull(version) == null ? "版本号格式不正确：" + version
                : a.cardMode && !text(a.cardVersionInput).isEmpty() && StringUtils.toIntOrNull(text(a.cardVersionInput)) == null
                        ? "卡片版本号格式不正确：" + text(a.cardVersionInput) : null;
        if (problem != null) {
            a.resultText.setText(problem);
            return;
        }
        JSONObject card = null;
        if (a.cardMode) {
            card = new JSONObject().put("title", text(a.cardTitleInput)).put("desc", text(a.cardDescInput))
                    .put("button", text(a.cardButtonInput)).put("target_type", a.targetType).put("target", target);
            // The card version is optional and is added only when filled in. The check above has
            // already rejected text that toIntOrNull refuses.
            if (!text(a.cardVersionInput).isEmpty()) card.put("version", Integer.parseInt(text(a.cardVersionInput)));
        }
        // The recipients object depends on the audience: users gets a user_ids array, audience 2
        // gets max_version, and audience 1 gets an empty object.
        JSONObject recipients = users ? new JSONObject().put("user_ids", ids)
                : a.audienceType == 2 ? new JSONObject().put("max_version", Integer.parseInt(version)) : new JSONObject();
        a.startGroupTask(content, card, users ? "users" : a.audienceType == 1 ? "active" : "low_version", recipients);
    }
}
