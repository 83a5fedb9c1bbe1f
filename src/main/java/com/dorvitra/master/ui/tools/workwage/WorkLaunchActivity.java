/*
 * Acts as the entry gate for the wage tool. It reads a stored auth token. When a token is present,
 * it shows a full-screen "syncing" text and starts WorkLogStore.sync with a LaunchSyncListener
 * that holds this activity and that text view. Without a token it shows a warning toast and
 * closes.
 */
package com.dorvitra.master.ui.tools.workwage;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.DimenUtils;
import E8.ToastType;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import wage.LaunchSyncListener;
import I2.UiFactory;
import wage.WorkLogStore;

public final class WorkLaunchActivity extends BaseActivity {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      String token = PrefsStore.getString(this, "flutter.auth_token");
      // A missing token and an empty token are both treated as not logged in.
      if (token != null && token.length() != 0) {
         TextView hint = new TextView(this);
         hint.setText("\u6b63\u5728\u540c\u6b65\u4e91\u7aef\u6570\u636e\u2026");
         hint.setTextSize(14.0F);
         hint.setTextColor(UiFactory.mutedColor);
         hint.setGravity(Gravity.CENTER);
         hint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
         this.getWindow().setBackgroundDrawable(new ColorDrawable(UiFactory.backgroundColor));
         this.setContentView(hint);
         // The hint view is passed to the listener together with the activity, so the sync
         // callback can reach the view on screen.
         WorkLogStore.sync(this, new LaunchSyncListener(this, 0, hint));
      } else {
         DimenUtils.showToast(this, "\u8bf7\u5148\u767b\u5f55\u540e\u4f7f\u7528\u73ed\u4e0d\u767d\u4e0a", ToastType.WARNING);
         // The activity finishes right after the toast, so it never sets any content view on this
         // path.
         this.finish();
      }

   }
}
