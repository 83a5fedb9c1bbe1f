// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which Maven Central does not serve: just the
// members the app calls, reading a response from the extras of the intent the WeChat app would send.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /** An API that hands a SendAuth response found in an intent's extras to the handler; other intents are not its. */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getExtras() == null
                        || intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_SENDAUTH) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.fromBundle(intent.getExtras());
                handler.onResp(resp);
                return true;
            }

            /** The WeChat app is not on this machine, so no request reaches it. */
            @Override
            public boolean sendReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
                return false;
            }
        };
    }
}
