/*
 * Runs the action of one settings row, picked by the row number n given at construction; it is a
 * Function0, the type of a PlanCardViews row action. Most rows open another screen through open.
 * Row 7 goes through the activity's resultLauncher. Row 8 clears the stored sign-in keys and
 * rebuilds the rows. Row 12 empties both cache folders on a new thread, then reports and
 * re-measures the cache through MembershipPlan.
 */
package settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dorvitra.master.ui.profile.BeginnerGuideActivity;
import com.dorvitra.master.ui.settings.AboutTboxActivity;
import com.dorvitra.master.ui.settings.NoticeSettingsActivity;
import com.dorvitra.master.ui.settings.PersonalizationActivity;
import com.dorvitra.master.ui.settings.SettingsActivity;
import com.dorvitra.master.ui.settings.VideoParseConfigActivity;

import java.io.File;

import E8.DimenUtils;
import E8.ToastType;
import kotlin.jvm.functions.Function0;
import prefs.PrefsStore;

/**
 * SettingsActivity's rows: 0 新手引导, 1 保存的文件在哪找, 2 问题反馈, 3 关于TBox, 6 账号与安全, 7 登录其他账号,
 * 8 退出登录, 9 主题个性化, 10 工具配置, 11 消息通知, 12 清理缓存, 13 应用权限.
 */
public final class AppInfo implements Function0 {
    private final SettingsActivity activity;
    private final int n;

    public AppInfo(SettingsActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke() {
        // Numbers with no case here, such as 4 and 5, do nothing, and invoke still returns null.
        switch (n) {
            case 0:
                open(new Intent(activity, BeginnerGuideActivity.class));
                break;
            case 1:
                // This is an information dialog only: the positive button has no listener, so
                // tapping it just closes the dialog.
                new AlertDialog.Builder(activity).setTitle("保存的文件在哪找")
                        .setMessage("文件保存在手机存储的 Download/toolbot/ 文件夹，图片保存在 Pictures/toolbot/ 文件夹（相册中可见）。")
                        .setPositiveButton("知道了", null).show();
                break;
            case 2:
                // ACTION_SENDTO with a mailto: URI hands the feedback to an email app with the
                // recipient filled in.
                open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@mail.example")));
                break;
            case 3:
                open(new Intent(activity, AboutTboxActivity.class));
                break;
            case 6:
                // Opened by class name, as the switch-account row below is.
                open(new Intent().setClassName(activity, "com.dorvitra.master.ui.settings.AccountSecurityActivity"));
                break;
            case 7:
                // Unlike the other rows, this one is launched through the activity's result
                // launcher, so the result comes back to the callback SettingsActivity registered
                // for it.
                activity.resultLauncher.launch(new Intent().setClassName(activity, "com.dorvitra.master.ui.settings.SwitchAccountActivity"));
                break;
            case 8:
                // Signing out removes only the token, user id and username keys, then
                // refreshSettings rebuilds the rows from the new state.
                PrefsStore.prefs(activity).edit().remove("flutter.auth_token").remove("flutter.user_id")
                        .remove("flutter.username").apply();
                DimenUtils.showToast(activity, "已退出登录", ToastType.SUCCESS);
                activity.refreshSettings();
                break;
            case 9:
                open(new Intent(activity, PersonalizationActivity.class));
                break;
            case 10:
                open(new Intent(activity, VideoParseConfigActivity.class));
                break;
            case 11:
                open(new Intent(activity, NoticeSettingsActivity.class));
                break;
            case 12:
                // Deleting files is disk work, so it runs on its own thread. The toast must go
                // back through runOnUiThread. MembershipPlan runs on this same worker after both
                // deletions, so the size it measures is that of the emptied folders.
                new Thread(() -> {
                    delete(activity.getCacheDir());
                    delete(activity.getExternalCacheDir());
                    activity.runOnUiThread(() -> DimenUtils.showToast(activity, "缓存已清理", ToastType.SUCCESS));
                    new MembershipPlan(activity, 0).run();
                }).start();
                break;
            case 13:
                // The package: URI names this app, so the system opens its own details and
                // permissions page.
                open(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
                break;
        }
        return null;
    }

    private void open(Intent intent) {
        activity.startActivity(intent);
    }

    /** Deletes what dir holds, keeping dir itself. */
    private static void delete(File dir) {
        // A null dir ends the recursion; getExternalCacheDir can return null when external storage
        // is unavailable. A plain file ends it too, because its listFiles gives null.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is emptied first because File.delete removes a directory only when it
                // is already empty.
                delete(child);
                child.delete();
            }
        }
    }
}
