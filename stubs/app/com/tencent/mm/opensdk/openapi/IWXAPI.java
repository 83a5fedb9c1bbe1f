// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which Maven Central does not serve: just the
// members the app calls, reading a response from the extras of the intent the WeChat app would send.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean sendReq(com.tencent.mm.opensdk.modelbase.BaseReq req);
}
