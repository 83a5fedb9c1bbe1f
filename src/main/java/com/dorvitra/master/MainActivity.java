package com.dorvitra.master;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import B2.InsetsControllerBase;
import E8.ColorUtils;
import prefs.PrefsStore;
import t2.RecentCatalog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The launcher: lists the entry screens in the build (the activities that no other screen opens),
 * labelled by class name, and opens the one tapped.
 */
public class MainActivity extends Activity {
    /** The running launcher, for screens that hand it work (SwitchAccountActivity). */
    public static Activity instance;
    /** What the launcher is asked to do next (4: the account was switched). */
    public static int pendingAction;

    /** Screens that another screen opens, so they are not entries. */
    static final List<String> OPENED_BY_OTHERS = Arrays.asList(
            "MediaGalleryPickerActivity", "DiaryDetailActivity", "ImagePreviewActivity", "RecipeDetailActivity", "RecipeCookActivity", "WorkHomeActivity",
            "PrivacyPolicyActivity", "UserAgreementActivity", "MilestoneManageActivity", "BookMembersActivity", "CategoryManageActivity",
            "FileInfoActivity", "GroupManageActivity", "FriendSearchActivity", "FriendRequestsActivity",
            "AddFriendActivity", "IntimacyActivity", "FriendQRActivity",
            "PersonalizationActivity", "WallpaperSettingsActivity", "VideoParseConfigActivity",
            "WXEntryActivity", "AccountSecurityActivity", "BindPhoneActivity", "ChangePasswordActivity",
            "DeviceManagementActivity", "AuthorizedAppsActivity", "DeleteAccountActivity", "WzrySkinDetailActivity",
            "FillLightFullScreenActivity", "WorkReceiptActivity", "TimeTableEditActivity", "EngFeeCalcActivity", "SpeedTestSettingsActivity", "SpeedTestHistoryActivity",
            "GiftBookActivity", "SomedayEventDetailActivity", "SomedayCreateActivity", "AssetEditActivity",
            "AccountBookSearchActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The accent chosen on the personalisation screen (stored there as flutter.theme_color).
        ColorUtils.customAccent = PrefsStore.prefs(this).contains("flutter.theme_color");
        ColorUtils.accent = PrefsStore.getInt(this, ColorUtils.DEFAULT_ACCENT, "flutter.theme_color");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        List<String> screens = entryScreens();
        // The entries are the tools the recently-used screen names; opening one records its use.
        RecentCatalog.fill(screens);
        for (String name : screens) {
            TextView row = new TextView(this);
            row.setText(name.substring(name.lastIndexOf('.') + 1));
            row.setTextSize(16.0f);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> InsetsControllerBase.open(this, name));
            list.addView(row);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Activities of the manifest whose classes are in the build, less this one and the opened ones. */
    public List<String> entryScreens() {
        List<String> names = new ArrayList<>();
        try {
            ActivityInfo[] activities = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                String simple = info.name.substring(info.name.lastIndexOf('.') + 1);
                if (info.name.equals(getClass().getName()) || OPENED_BY_OTHERS.contains(simple)) {
                    continue;
                }
                try {
                    Class.forName(info.name);
                    names.add(info.name);
                } catch (ClassNotFoundException notInBuild) {
                    // pending: not yet in the build
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Collections.sort(names, (a, b) -> a.substring(a.lastIndexOf('.') + 1)
                .compareTo(b.substring(b.lastIndexOf('.') + 1)));
        return names;
    }
}
