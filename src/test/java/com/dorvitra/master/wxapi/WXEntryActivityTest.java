/*
 * A Robolectric test of the WeChat entry screen. Each call opens the screen with an intent shaped
 * like a SendAuth response and records which AuthCallbacks hook it reaches. Success, user-cancel
 * and failure codes are each checked, and the screen must be finishing after every one.
 */
package com.dorvitra.master.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import E8.AuthCallbacks;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /** Opens the entry as the WeChat app does after a SendAuth request, and returns what reached AuthCallbacks. */
    static List<String> respond(int errCode, String code) {
        List<String> got = new ArrayList<>();
        AuthCallbacks.success = v -> got.add("ok " + v);
        AuthCallbacks.cancel = () -> got.add("cancel");
        AuthCallbacks.failure = v -> got.add("fail " + v);
        // Command type 1 marks a SendAuth response. The error code and the auth code go in the
        // extras keys that the WeChat SDK reads back.
        Intent intent = new Intent().putExtra("_wxapi_command_type", 1)
                .putExtra("_wxapi_baseresp_errcode", errCode).putExtra("_wxapi_sendauth_resp_token", code);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        return got;
    }

    @Test
    public void passesTheAuthResultOnAndCloses() {
        assertEquals(List.of("ok c0de"), respond(0, "c0de"));
        // A null code reaches success as an empty string; passing on a null would have produced
        // "ok null".
        assertEquals(List.of("ok "), respond(0, null));
        assertEquals(List.of("cancel"), respond(-2, null));
        // Other error codes go to failure, with the code shown in the message.
        assertEquals(List.of("fail 微信授权失败（-4）"), respond(-4, null));
    }
}
