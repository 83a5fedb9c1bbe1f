// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which Maven Central does not serve: just the
// members the app calls, reading a response from the extras of the intent the WeChat app would send.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static final class Req extends com.tencent.mm.opensdk.modelbase.BaseReq {
        public String scope, state;
    }

    public static final class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString("_wxapi_sendauth_resp_token");
        }
    }
}
