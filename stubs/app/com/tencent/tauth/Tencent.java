// Stand-in for the QQ sign-in SDK (com.tencent.tauth), which Maven Central does not serve: just the
// members the app calls, reading the QQ app's answer from the extras of the result intent it would send.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public final class Tencent {
    public static final int REQUEST_LOGIN = 11101;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Asks the QQ app to sign in; its answer comes back to the activity's onActivityResult. */
    public int login(Activity activity, String scope, IUiListener listener) {
        activity.startActivityForResult(new Intent("com.tencent.open.agent.AgentActivity").setPackage("com.tencent.mobileqq"), REQUEST_LOGIN);
        return 0;
    }

    /** Hands a sign-in answer (extras openid, access_token; a cancel without them) to the listener. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("openid") == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject().put("openid", data.getStringExtra("openid")).put("access_token", data.getStringExtra("access_token")));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
        return true;
    }
}
