/*
 * Receives WeChat OpenSDK callbacks for login authorization and reports the result through the
 * static callback fields in AuthCallbacks. A single IWXAPI instance is shared across activity
 * instances through DimenUtils.wxApi. Every delivered response ends the activity, whatever its
 * type or outcome.
 */
package com.dorvitra.master.wxapi;

import E8.AuthCallbacks;
import E8.DimenUtils;

import functions.Callback;
import functions.Consumer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信 OpenSDK 回调入口：在 onCreate() 与 onNewIntent() 里调用
 * {@code wxApi.handleIntent(intent, this)}，由 onResp() 接收授权结果，
 * 并把 code、取消或失败转交给 {@link AuthCallbacks}。
 */
public final class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Assigned in onCreate; it stays null until then, which is why onNewIntent checks it before
     * use.
     */
    public IWXAPI wxApi;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 双重检查加锁，全局只创建并注册一次 IWXAPI
        IWXAPI api = DimenUtils.wxApi;
        if (api == null) {
            synchronized (DimenUtils.wxApiLock) {
                // Read again inside the lock so a thread that lost the race reuses the instance
                // another thread already stored instead of creating a second one.
                api = DimenUtils.wxApi;
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    DimenUtils.wxApi = api;
                }
            }
        }
        wxApi = api;
        api.handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls return this new intent rather
        // than the one that first started the activity.
        setIntent(intent);
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public final void onReq(BaseReq req) {
        // 不处理请求
    }

    @Override
    public final void onResp(BaseResp resp) {
        // Responses of other types, or auth responses of another class, skip every callback but
        // still reach finish().
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (AuthCallbacks.success != null) {
                        // A null code is passed as an empty string, so the success consumer never
                        // receives null.
                        AuthCallbacks.success.accept(authResp.code != null ? authResp.code : "");
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (AuthCallbacks.cancel != null) AuthCallbacks.cancel.onCancel();
                    break;
                // Any code other than OK or cancel lands here; for example, errCode -4 yields the
                // message 微信授权失败（-4）.
                default:
                    if (AuthCallbacks.failure != null) {
                        AuthCallbacks.failure.accept("微信授权失败（" + resp.errCode + "）");
                    }
                    break;
            }
        }
        // Runs for every response, so no response leaves the activity open.
        finish();
    }
}
