// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which Maven Central does not serve: just the
// members the app calls, reading a response from the extras of the intent the WeChat app would send.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
    }

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
