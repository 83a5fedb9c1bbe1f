/*
 * Runs a live signal screen with a cellular tab and a Wi-Fi tab. Views are built in code. The
 * lifecycle methods check for phone-state permission plus a location permission, then either show
 * a permission panel or start a scan and post a delayed refresh on the main handler. startScan
 * submits a ScanTask to a single-thread executor. readCellData gathers SIM details, one signal
 * sample per SIM, and the serving and neighbour cells, then passes them to the UI thread together,
 * while readWifiInfo stores a WifiSnapshot in wifiState. renderContent rebuilds the body from
 * these shared fields, and updateSignalDisplay refreshes the dBm readout, history and chart in
 * place without a rebuild.
 */
package com.dorvitra.master.ui.tools.signaldetector;

import base.BaseActivity;

import callbacks.DelayedCallback;

import chart.SignalSpectrumView;

import clicks.ItemClickListener;

import handlers.ClickHandler;

import holders.ChoiceHolder;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import runnables.ScanResultRunnable;

import signal.CellSnapshot;
import signal.ScanTask;
import signal.SignalGaugeView;
import signal.SignalSample;
import signal.SimInfo;
import signal.TabClickListener;
import signal.WifiSnapshot;

import strings.ConcatHelper;

import styling.TextStyler;

import theme.ThemeUtils;

import widget.ToolbarView;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import C2.LayoutUtils;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Pair;
import kotlin.Triple;

import kotlin.collections.CollectionsKt;
import J8.EmptyList;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import g9.StringUtils;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellIdentity;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All screen state lives in fields shared by the lifecycle callbacks, click handlers, scan code
 * and render methods. The render methods rebuild their views from these fields instead of keeping
 * a separate model.
 */
public final class SignalDetectorActivity extends BaseActivity {

    /**
     * Slot index that readCellData uses when a subscription's getSimSlotIndex call throws.
     */
    public static final int DEFAULT_SLOT = 0;

    /**
     * Starts true and is recomputed by refreshPermissions. It is volatile so a write made on one
     * thread is visible to code reading it on another.
     */
    public volatile boolean hasPermissions = true;
    /**
     * Loaded in onCreate from the perm_asked key of the signal_detector preferences.
     * isPermanentlyDenied can only report true when this is set.
     */
    public boolean permissionAsked;
    /**
     * Makes sure the automatic first startScan happens once, the first time permissions are found
     * granted in onResume or onRequestPermissionsResult. Nothing in this class resets it.
     */
    public boolean firstScanStarted;

    /**
     * A single worker thread, so submitted scan tasks run one after another. onDestroy shuts it
     * down with shutdownNow, after which the executor rejects new tasks.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Handler bound to the main looper. It carries the delayed refreshRunnable, and onDestroy
     * clears it entirely.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Inner column of the scroll view, which renderContent clears and refills. It stays null until
     * onCreate assigns it, and renderContent checks for that first.
     */
    public LinearLayout bodyContainer;
    /**
     * Permission panel. updatePermissionView sets it VISIBLE only while hasPermissions is false,
     * and GONE otherwise.
     */
    public LinearLayout permissionView;
    /**
     * Button inside the permission panel. Its label changes to a go-to-settings text once
     * isPermanentlyDenied reports true.
     */
    public TextView permissionBtn;
    /**
     * Tab labels and underlines come from the Pairs that buildTab returns in onCreate. switchTab
     * recolours the labels and toggles the underlines.
     */
    public TextView tabPhone;
    public TextView tabWifi;
    public View underlinePhone;
    public View underlineWifi;

    /**
     * Chart created by renderPhoneTab with a fixed 148 dp height. updateSignalDisplay invalidates
     * it after every reading.
     */
    public SignalSpectrumView chartView;

    /**
     * True while refreshRunnable is posted on mainHandler. It stops onResume and
     * onRequestPermissionsResult from posting the runnable twice, and it is set false everywhere
     * the runnable is removed.
     */
    public boolean refreshScheduled;

    /**
     * Posted 2000 ms after permissions are confirmed. It is removed in onPause and onDestroy, and
     * whenever permissions turn out to be missing.
     */
    public final DelayedCallback refreshRunnable = new DelayedCallback(6, this);

    /**
     * Latest SIM list from a scan. The render code clamps selectedIndex into this list before
     * reading from it, so an index left over from a longer list does not go out of range.
     */
    public final ArrayList<SimInfo> simCards = new ArrayList<>();
    /**
     * One entry per SIM, in SIM order, plus a placeholder when there is no SIM.
     * updateSignalDisplay picks the entry at selectedIndex, or the last entry if the index is past
     * the end.
     */
    public final ArrayList<SignalSample> signalSamples = new ArrayList<>();
    /**
     * Registered cells from the last scan. When no cell is registered, readCellData moves every
     * neighbour into this list so the serving card still shows data.
     */
    public final ArrayList<CellSnapshot> servingCells = new ArrayList<>();
    public final ArrayList<CellSnapshot> neighborCells = new ArrayList<>();
    /**
     * An empty string means no problem to report. readCellData writes error or permission text
     * here, and renderPhoneTab shows it instead of the default empty texts in both the serving and
     * neighbour cards.
     */
    public volatile String statusMessage = "";

    /**
     * Readout views created by renderPhoneTab and rewritten in place by updateSignalDisplay. A
     * null strengthDbmText tells updateSignalDisplay that the phone tab has not been built yet.
     */
    public TextView strengthDbmText;
    public TextView strengthSignalText;
    public TextView techChipText;
    /**
     * Recent valid dBm readings, oldest first. The list holds at most 48 values, never has two
     * equal values in a row, and is cleared whenever the tab changes.
     */
    public final ArrayList<Integer> dbmHistory = new ArrayList<>();

    /**
     * Zero-based index of the SIM on display. Slot labels pass their own index when clicked, and
     * renderPhoneTab clamps the value into the current SIM list.
     */
    public int selectedIndex;

    /**
     * False shows the phone tab and true shows the Wi-Fi tab. In this class only switchTab changes
     * it.
     */
    public volatile boolean showWifi;
    /**
     * Disconnected placeholder with no details. It stays until readWifiInfo stores a real
     * snapshot.
     */
    public WifiSnapshot wifiState = new WifiSnapshot(false, "--", 0, 0, EmptyList.INSTANCE);

    public volatile boolean scanQueued;
    /**
     * startScan sets isScanning before submitting work. While it is true, further scan requests
     * only set pendingRescan.
     */
    public volatile boolean isScanning;
    public volatile boolean pendingRescan;

    /**
     * Builds the view tree in this order: toolbar, the two tabs, the permission panel and an empty
     * scroll body. It then shows or hides the panel. Permissions are read before any view exists,
     * so updatePermissionView at the end already sees the current state.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window background uses the same pair of theme colours as the root container and
        // colorCard.
        getWindow().setBackgroundDrawable(new ColorDrawable(ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(4279177493L) : ColorUtils.toColorInt(4294441210L)));

        // Mode 0 is the private preference mode. The default of false means no permission request
        // has been recorded yet.
        permissionAsked = getSharedPreferences("signal_detector", 0).getBoolean("perm_asked", false);
        refreshPermissions();

        // Root vertical column that holds the toolbar, tabs, permission panel and scroll body, in
        // that order.
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(4279177493L) : ColorUtils.toColorInt(4294441210L));
        setContentView(container);

        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setTitleText("信号检测仪");
        toolbarView.setTitleColor(colorText());
        toolbarView.setIconColor(colorText());
        toolbarView.onBackClick = new TabClickListener(this, 0);
        container.addView(toolbarView);

        LinearLayout tabsLayout = new LinearLayout(this);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The phone tab starts selected, which matches the initial false value of showWifi that
        // switchTab compares against.
        Pair phoneTab = buildTab(tabsLayout, "手机信号", true, new TabClickListener(this, 1));
        Pair wifiTab = buildTab(tabsLayout, "Wi-Fi 信号", false, new TabClickListener(this, 2));
        tabPhone = (TextView) phoneTab.getFirst();
        underlinePhone = (View) phoneTab.getSecond();
        tabWifi = (TextView) wifiTab.getFirst();
        underlineWifi = (View) wifiTab.getSecond();

        container.addView(tabsLayout);

        // Permission panel with 32 dp padding at the sides and 40 dp at the top. Its content is
        // centred.
        LinearLayout permLayout = new LinearLayout(this);
        permLayout.setOrientation(LinearLayout.VERTICAL);
        permLayout.setGravity(Gravity.CENTER);
        permLayout.setPadding(DimenUtils.dp(this, 32), DimenUtils.dp(this, 40), DimenUtils.dp(this, 32), 0);
        permissionView = permLayout;

        TextView permIcon = new TextView(this);
        permIcon.setText("◇");
        permIcon.setTextSize(40.0f);
        permIcon.setTextColor(colorMuted());
        permIcon.setGravity(Gravity.CENTER);
        permLayout.addView(permIcon);

        ViewGroup permParent = permissionView;
        if (permParent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionView");
            throw null;
        }
        TextView permTitle = new TextView(this);
        permTitle.setText("需要授权才能检测信号");
        permTitle.setTextSize(15.0f);
        Typeface boldSans = Typeface.DEFAULT_BOLD;
        permTitle.setTypeface(boldSans);
        permTitle.setTextColor(colorText());
        permTitle.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.topMargin = DimenUtils.dp(this, 14);
        permTitle.setLayoutParams(titleParams);
        permParent.addView(permTitle);

        ViewGroup permParent2 = permissionView;
        if (permParent2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionView");
            throw null;
        }
        TextView permMsg = new TextView(this);
        permMsg.setText("请授予电话状态与位置权限，用于读取 SIM 卡、信号强度与小区信息");
        permMsg.setTextSize(13.0f);
        permMsg.setTextColor(colorMuted());
        permMsg.setGravity(Gravity.CENTER);
        permMsg.setLineSpacing(0.0f, 1.5f);
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(-1, -2);
        msgParams.topMargin = DimenUtils.dp(this, 8);
        permMsg.setLayoutParams(msgParams);
        permParent2.addView(permMsg);

        TextView permBtn = new TextView(this);
        permBtn.setText("去授权");
        permBtn.setGravity(Gravity.CENTER);
        permBtn.setTextSize(15.0f);
        permBtn.setTypeface(boldSans);
        permBtn.setTextColor(-1);

        // The drawable returned here is rounded to 10 dp and filled with the accent colour, then
        // set as the button background.
        GradientDrawable btnBg = LayoutUtils.paddedBackground(permBtn, 0, DimenUtils.dp(this, 12), 0, DimenUtils.dp(this, 12));
        btnBg.setCornerRadius(DimenUtils.dp(this, 10));
        btnBg.setColor(colorAccent());
        permBtn.setBackground(btnBg);
        permBtn.setOnClickListener(new ClickHandler(27, this));

        // Fixed width of 160 dp, with a height that wraps the content (-2).
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(DimenUtils.dp(this, 160), -2);
        btnParams.topMargin = DimenUtils.dp(this, 20);
        permBtn.setLayoutParams(btnParams);
        permissionBtn = permBtn;
        ViewGroup permParent3 = permissionView;
        if (permParent3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionView");
            throw null;
        }
        permParent3.addView(permBtn);

        LinearLayout permView = permissionView;
        if (permView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionView");
            throw null;
        }
        // Height 0 with weight 1 makes the panel share the space under the tabs by weight. When it
        // is GONE it takes no space.
        container.addView(permView, new LinearLayout.LayoutParams(-1, 0, 1.0f));

        // The scroll body is added after the panel, so while the panel is visible the two appear
        // one above the other.
        ScrollView scrollView = new ScrollView(this);
        LinearLayout innerLayout = new LinearLayout(this);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        innerLayout.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 12), DimenUtils.dp(this, 16), DimenUtils.dp(this, 24));
        bodyContainer = innerLayout;

        // The inner column becomes the scroll view's only child. It stays empty until
        // renderContent fills it.
        container.addView(scrollView, LayoutHelper.scrollParams(1.0f, -1, 0, innerLayout, scrollView));
        // Hides the panel right away when permissions were already granted before the screen
        // opened.
        updatePermissionView();
    }

    /**
     * Re-checks permissions every time the screen returns, because the user may have changed them
     * in system settings. When they are granted, the first scan starts once and the refresh is
     * posted 2 s later unless it is already pending. When they are missing, any pending refresh is
     * cancelled.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshPermissions();
        updatePermissionView();
        if (hasPermissions) {
            if (!firstScanStarted) {
                firstScanStarted = true;
                startScan();
            }
            if (!refreshScheduled) {
                refreshScheduled = true;
                // Removing the runnable before posting means only one copy can ever be queued.
                mainHandler.removeCallbacks(refreshRunnable);
                mainHandler.postDelayed(refreshRunnable, 2000L);
                return;
            }
            return;
        }
        refreshScheduled = false;
        mainHandler.removeCallbacks(refreshRunnable);
    }

    /**
     * Cancels the pending refresh and clears the flag, so the next onResume posts it again from
     * scratch.
     */
    @Override
    public final void onPause() {
        refreshScheduled = false;
        mainHandler.removeCallbacks(refreshRunnable);
        super.onPause();
    }

    /**
     * removeCallbacksAndMessages(null) clears everything queued on mainHandler, not just the
     * refresh. shutdownNow interrupts a running scan and discards any queued ones.
     */
    @Override
    public final void onDestroy() {
        refreshScheduled = false;
        mainHandler.removeCallbacks(refreshRunnable);
        mainHandler.removeCallbacksAndMessages(null);
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Handles the answer to a permission request. When permissions are granted, it starts the scan
     * and refresh exactly as onResume does. Otherwise it cancels the refresh and shows one of two
     * toasts: a warning that points to system settings if the denial is permanent, or an error if
     * the user can still be asked.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        refreshPermissions();
        updatePermissionView();
        if (hasPermissions) {
            if (!firstScanStarted) {
                firstScanStarted = true;
                startScan();
            }
            if (!refreshScheduled) {
                refreshScheduled = true;
                mainHandler.removeCallbacks(refreshRunnable);
                mainHandler.postDelayed(refreshRunnable, 2000L);
                return;
            }
            return;
        }
        refreshScheduled = false;
        mainHandler.removeCallbacks(refreshRunnable);
        // Runs after refreshPermissions, so hasPermissions already reflects the answer the user
        // just gave.
        if (isPermanentlyDenied()) {
            DimenUtils.showToast(this, "权限已被拒绝，请在系统设置中开启「电话/位置」权限", ToastType.WARNING);
        } else {
            DimenUtils.showToast(this, "需要电话与位置权限才能检测信号", ToastType.ERROR);
        }
    }

    // The request was already made and the system will no longer show a rationale: only settings can grant it.
    public final boolean isPermanentlyDenied() {
        // Reports true only once a request is on record and permissions are still missing, and
        // only when both U.ContextCompat.shouldShowRequestPermissionRationale checks, for phone state and fine location, return false.
        if (permissionAsked && !hasPermissions) {
            return (U.ContextCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_PHONE_STATE") || U.ContextCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) ? false : true;
        }
        return false;
    }

    /**
     * Requires the phone-state permission plus either fine or coarse location; a check result of 0
     * means granted. For example, phone state granted with only coarse location gives true, while
     * fine location alone without phone state gives false.
     */
    public final void refreshPermissions() {
        boolean phoneGranted = U.ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0;
        boolean locationGranted = U.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 || U.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0;
        hasPermissions = phoneGranted && locationGranted;
    }

    /**
     * Can be called before the views exist, because each view is touched only if it has been
     * created. onCreate, onResume and onRequestPermissionsResult all call it after refreshing the
     * permission state.
     */
    public final void updatePermissionView() {
        LinearLayout view = permissionView;
        if (view != null) {
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("permissionView");
                throw null;
            }
            view.setVisibility(hasPermissions ? View.GONE : View.VISIBLE);
        }
        TextView btn = permissionBtn;
        if (btn != null) {
            if (btn == null) {
                Intrinsics.throwUninitializedPropertyAccessException("permissionBtn");
                throw null;
            }
            btn.setText(isPermanentlyDenied() ? "去设置开启权限" : "去授权");
        }
    }

    /**
     * Returns at once if the requested tab is already showing, so repeated clicks neither rebuild
     * the body nor rescan. Otherwise it sets showWifi first, because the colour choices below and
     * renderContent both read it. It then rebuilds the body and starts a scan for fresh data.
     */
    public final void switchTab(boolean wifi) {
        if (showWifi == wifi) {
            return;
        }
        showWifi = wifi;
        // The history belongs to the tab that was showing. Clearing it keeps readings from the old
        // tab out of the new one.
        dbmHistory.clear();
        TextView phoneTabText = tabPhone;
        if (phoneTabText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabPhone");
            throw null;
        }
        phoneTabText.setTextColor(!showWifi ? colorAccent() : colorMuted());
        TextView wifiTabText = tabWifi;
        if (wifiTabText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabWifi");
            throw null;
        }
        wifiTabText.setTextColor(showWifi ? colorAccent() : colorMuted());
        View phoneLine = underlinePhone;
        if (phoneLine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("underlinePhone");
            throw null;
        }
        // INVISIBLE rather than GONE, so the hidden underline keeps its space and the tab
        // text does not shift.
        phoneLine.setVisibility(!showWifi ? View.VISIBLE : View.INVISIBLE);
        View wifiLine = underlineWifi;
        if (wifiLine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("underlineWifi");
            throw null;
        }
        wifiLine.setVisibility(showWifi ? View.VISIBLE : View.INVISIBLE);
        renderContent();
        startScan();
    }

    /**
     * Adds one tab column to parent with width 0 and weight 1, so every tab gets an equal share.
     * It returns the label and underline as a Pair so the caller can restyle them later. The
     * callback is wrapped in a ChoiceHolder click listener on the label.
     */
    public final Pair buildTab(LinearLayout parent, String title, boolean selected, Function0 callback) {
        LinearLayout tabColumn = new LinearLayout(this);
        tabColumn.setOrientation(LinearLayout.VERTICAL);
        tabColumn.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));

        TextView tabText = new TextView(this);
        tabText.setText(title);
        tabText.setGravity(Gravity.CENTER);
        tabText.setTextSize(15.0f);
        tabText.setTypeface(Typeface.DEFAULT_BOLD);
        // The initial colour follows selected; afterwards only switchTab changes it.
        tabText.setTextColor(selected ? colorAccent() : colorMuted());
        tabText.setPadding(0, DimenUtils.dp(this, 10), 0, DimenUtils.dp(this, 6));
        tabText.setOnClickListener(new ChoiceHolder(6, callback));
        tabText.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        View underline = new View(this);
        underline.setBackgroundColor(colorAccent());
        // Underline is 40 dp wide and 2 dp tall, centred under the label.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 2));
        lineParams.gravity = Gravity.CENTER_HORIZONTAL;
        underline.setLayoutParams(lineParams);
        underline.setVisibility(!selected ? View.INVISIBLE : View.VISIBLE);

        tabColumn.addView(tabText);
        tabColumn.addView(underline);
        parent.addView(tabColumn);
        return new Pair(tabText, underline);
    }

    /**
     * Removes every view in the body and rebuilds it from the current state, so the shared fields
     * must be updated before it runs. It returns quietly before onCreate has set bodyContainer.
     * The phone tab is delegated to renderPhoneTab. The Wi-Fi tab shows a summary card and, only
     * when connected, a detail card that lists wifiState.details in order.
     */
    public final void renderContent() {
        LinearLayout body = bodyContainer;
        if (body == null) {
            return;
        }
        body.removeAllViews();
        if (!showWifi) {
            renderPhoneTab();
            return;
        }
        LinearLayout mainCard = buildCardContainer();
        // When connected, the card shows the network name, RSSI, quality text and gauge. When not
        // connected, it shows an icon and a not-connected message.
        if (wifiState.connected) {
            LinearLayout summaryRow = new LinearLayout(this);
            summaryRow.setOrientation(LinearLayout.HORIZONTAL);
            summaryRow.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout summaryColumn = new LinearLayout(this);
            summaryColumn.setOrientation(LinearLayout.VERTICAL);
            summaryColumn.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));

            LinearLayout nameRow = new LinearLayout(this);
            nameRow.setOrientation(LinearLayout.HORIZONTAL);
            nameRow.setGravity(Gravity.CENTER_VERTICAL);

            TextView bulletText = new TextView(this);
            bulletText.setText("◉");
            bulletText.setTextSize(16.0f);
            bulletText.setTextColor(colorAccent());
            nameRow.addView(bulletText);

            TextView ssidText = new TextView(this);
            ssidText.setText(wifiState.ssid);
            ssidText.setTextSize(16.0f);
            Typeface boldSans = Typeface.DEFAULT_BOLD;
            ssidText.setTypeface(boldSans);
            ssidText.setTextColor(colorText());
            ssidText.setMaxLines(1);

            // One line ending in an ellipsis with weight 1, so a long network name cannot push
            // anything else out of the row.
            ViewGroup.MarginLayoutParams ssidParams = LayoutUtils.ellipsizeParams(ssidText, TextUtils.TruncateAt.END, 0, -2, 1.0f);
            ssidParams.setMarginStart(DimenUtils.dp(this, 6));
            ssidText.setLayoutParams(ssidParams);
            nameRow.addView(ssidText);
            summaryColumn.addView(nameRow);

            summaryColumn.addView(buildSpacer(10));

            LinearLayout dbmRow = new LinearLayout(this);
            dbmRow.setOrientation(LinearLayout.HORIZONTAL);
            dbmRow.setGravity(Gravity.CENTER_VERTICAL);

            TextView rssiText = new TextView(this);
            // A non-negative RSSI counts as no reading and shows as --. For example, an RSSI of 0
            // shows -- and -67 shows -67.
            int rssi = wifiState.rssi;
            TextStyler.style(rssiText, rssi >= 0 ? "--" : String.valueOf(rssi), 44.0f, boldSans);

            // A non-negative RSSI is replaced by -1 before colouring, which colorForDbm maps to
            // the muted colour. The quality label and the gauge below make the same substitution.
            int rssiColorInput = wifiState.rssi;
            if (rssiColorInput >= 0) {
                rssiColorInput = -1;
            }
            rssiText.setTextColor(colorForDbm(rssiColorInput));
            dbmRow.addView(rssiText);

            TextView unitText = new TextView(this);
            unitText.setText("dBm");
            unitText.setTextSize(13.0f);
            unitText.setTextColor(colorMuted());
            LinearLayout.LayoutParams unitParams = new LinearLayout.LayoutParams(-2, -2);
            unitParams.setMarginStart(DimenUtils.dp(this, 4));
            unitParams.bottomMargin = DimenUtils.dp(this, 8);
            unitText.setLayoutParams(unitParams);
            dbmRow.addView(unitText);
            summaryColumn.addView(dbmRow);

            TextView qualityText = new TextView(this);
            WifiSnapshot wifiSnapshot = wifiState;
            int rssiValue = wifiSnapshot.rssi;
            // The label uses both RSSI and level. As signalQualityLabel shows, a level of 0 turns
            // even a negative RSSI into the no-signal label.
            TextStyler.style(qualityText, rssiValue >= 0 ? "信号强度未知" : signalQualityLabel(rssiValue, wifiSnapshot.level), 13.0f, boldSans);
            int qualityColorInput = wifiState.rssi;
            if (qualityColorInput >= 0) {
                qualityColorInput = -1;
            }
            qualityText.setTextColor(colorForDbm(qualityColorInput));
            summaryColumn.addView(qualityText);
            summaryRow.addView(summaryColumn);

            // The gauge shows wifiState.level, which readWifiInfo keeps between 0 and 4.
            SignalGaugeView signalGaugeView = new SignalGaugeView(this, this);
            signalGaugeView.setLevel(wifiState.level);
            int gaugeColorInput = wifiState.rssi;
            if (gaugeColorInput >= 0) {
                gaugeColorInput = -1;
            }
            signalGaugeView.setActiveColor(colorForDbm(gaugeColorInput));
            signalGaugeView.setInactiveColor(ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 4280954164L : 4293454573L));
            signalGaugeView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 64), DimenUtils.dp(this, 76)));
            summaryRow.addView(signalGaugeView);

            mainCard.addView(summaryRow);
        } else {
            TextView iconText = new TextView(this);
            iconText.setText("⇲");
            iconText.setTextSize(40.0f);
            iconText.setTextColor(colorMuted());
            iconText.setGravity(Gravity.CENTER);
            mainCard.addView(iconText);

            TextView notConnectedText = new TextView(this);
            notConnectedText.setText("未连接 Wi-Fi");
            notConnectedText.setGravity(Gravity.CENTER);
            notConnectedText.setTextSize(15.0f);
            notConnectedText.setTypeface(Typeface.DEFAULT_BOLD);
            notConnectedText.setTextColor(colorText());
            LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(-1, -2);
            // Converts dp by hand: 10 times the display density, truncated to whole pixels.
            topParams.topMargin = (int) (10 * getResources().getDisplayMetrics().density);
            notConnectedText.setLayoutParams(topParams);
            mainCard.addView(notConnectedText);
        }
        body.addView(mainCard);
        // Details appear only while connected. A disconnected snapshot carries an empty list
        // anyway.
        if (wifiState.connected) {
            body.addView(buildSpacer(12));
            LinearLayout detailCard = buildCardContainer();
            detailCard.addView(buildSectionHeader(null, "详细信息"));
            detailCard.addView(buildSpacer(6));

            // details holds String-to-String Pairs built by readWifiInfo, and the casts below rely
            // on that.
            for (Pair pair : (List<Pair>) wifiState.details) {
                String key = (String) pair.getFirst();
                String value = (String) pair.getSecond();

                LinearLayout detailRow = new LinearLayout(this);
                detailRow.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                int d4px = (int) (4 * getResources().getDisplayMetrics().density);
                rowParams.topMargin = d4px;
                rowParams.bottomMargin = d4px;
                detailRow.setLayoutParams(rowParams);

                TextView keyText = new TextView(this);
                keyText.setText(key);
                keyText.setTextSize(12.0f);
                keyText.setTextColor(colorMuted());
                // Fixed key column of 92 dp. The value takes the remaining width through weight 1
                // and is right-aligned.
                keyText.setLayoutParams(new LinearLayout.LayoutParams((int) (92 * getResources().getDisplayMetrics().density), -2));
                detailRow.addView(keyText);

                TextView valueText = new TextView(this);
                valueText.setText(value);
                valueText.setGravity(Gravity.RIGHT);
                valueText.setTextSize(13.0f);
                valueText.setTypeface(Typeface.DEFAULT_BOLD);
                valueText.setTextColor(colorText());
                LayoutHelper.setWeight(0, -2, 1.0f, valueText);
                detailRow.addView(valueText);

                detailCard.addView(detailRow);
            }
            body.addView(detailCard);
        }
    }

    /**
     * Builds four cards in this order, separated by 12 dp spacers: signal (SIM selector, dBm
     * readout, chart), SIM details, serving cells and neighbour cells. The readout views are
     * created with placeholder text and saved in fields. The final updateSignalDisplay call fills
     * them from signalSamples, and later refreshes reuse them without a rebuild.
     */
    public final void renderPhoneTab() {
        LinearLayout signalCard = buildCardContainer();

        LinearLayout slotsLayout = new LinearLayout(this);
        slotsLayout.setOrientation(LinearLayout.HORIZONTAL);

        ArrayList<SimInfo> sims = simCards;
        // With zero or one SIM there is nothing to choose, so a plain title and status text
        // replace the clickable slot labels.
        if (sims.size() <= 1) {
            TextView slotTitle = new TextView(this);
            slotTitle.setText(sims.isEmpty() ? "未检测到 SIM 卡" : "卡 1");
            slotTitle.setGravity(Gravity.CENTER);
            slotTitle.setTextSize(15.0f);
            slotTitle.setTypeface(Typeface.DEFAULT_BOLD);
            slotTitle.setTextColor(colorText());
            LayoutHelper.setWeight(0, -2, 1.0f, slotTitle);
            slotsLayout.addView(slotTitle);

            TextView slotState = new TextView(this);
            slotState.setText(sims.isEmpty() ? "无卡" : "已就绪");
            slotState.setTextSize(13.0f);
            slotState.setTextColor(sims.isEmpty() ? colorWarning() : colorSuccess());
            slotsLayout.addView(slotState);
        } else {
            // Builds one column per SIM. i is incremented before use, so labels read 卡 1, 卡 2 and
            // so on, while i - 1 is the zero-based index that is compared with selectedIndex and
            // passed to the click listener. For example, with two SIMs and selectedIndex 1, the
            // second label gets the text colour and the accent bar.
            int size = sims.size();
            int i = 0;
            while (i < size) {
                LinearLayout slotCol = new LinearLayout(this);
                slotCol.setOrientation(LinearLayout.VERTICAL);
                slotCol.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));

                TextView slotText = new TextView(this);
                i++;
                slotText.setText("卡 " + i);
                slotText.setGravity(Gravity.CENTER);
                slotText.setTextSize(15.0f);
                slotText.setTypeface(Typeface.DEFAULT_BOLD);
                slotText.setTextColor(i - 1 == selectedIndex ? colorText() : colorMuted());
                slotText.setOnClickListener(new ItemClickListener(this, i - 1, 10));
                slotCol.addView(slotText);

                View indicator = new View(this);
                // Unselected slots get colour 0, a fully transparent bar, so every column keeps
                // the same height.
                indicator.setBackgroundColor(i - 1 == selectedIndex ? colorAccent() : 0);
                LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams((int) (32 * getResources().getDisplayMetrics().density), (int) (3 * getResources().getDisplayMetrics().density));
                indicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
                indicatorParams.topMargin = (int) (6 * getResources().getDisplayMetrics().density);
                indicator.setLayoutParams(indicatorParams);
                slotCol.addView(indicator);

                slotsLayout.addView(slotCol);
            }
        }
        signalCard.addView(slotsLayout);

        ArrayList<SimInfo> simsForBox = simCards;
        if (!simsForBox.isEmpty()) {
            // coerceIn clamps the selection. A selectedIndex of 3 with two SIMs shows index 1, and
            // a negative value shows index 0.
            SimInfo selectedSim = simsForBox.get(RangesKt.coerceIn(selectedIndex, 0, simsForBox.size() - 1));
            Intrinsics.checkNotNullExpressionValue(selectedSim, "get(...)");
            SimInfo boxSim = selectedSim;

            String simState = boxSim.state;
            LinearLayout selectedBox = new LinearLayout(this);
            selectedBox.setOrientation(LinearLayout.HORIZONTAL);
            selectedBox.setGravity(Gravity.CENTER_VERTICAL);
            selectedBox.setPadding(DimenUtils.dp(this, 12), DimenUtils.dp(this, 8), DimenUtils.dp(this, 12), DimenUtils.dp(this, 8));
            selectedBox.setBackground(roundedBackground(colorCard(), 10));
            LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(-1, -2);
            boxParams.topMargin = DimenUtils.dp(this, 12);
            selectedBox.setLayoutParams(boxParams);

            TextView selectedName = new TextView(this);
            // An empty carrier name shows as --.
            selectedName.setText(boxSim.carrierName.length() == 0 ? "--" : boxSim.carrierName);
            selectedName.setTextSize(13.0f);
            selectedName.setTypeface(Typeface.DEFAULT_BOLD);
            selectedName.setTextColor(colorText());
            selectedName.setMaxLines(1);
            LayoutUtils.applyEllipsize(selectedName, TextUtils.TruncateAt.END, 0, -2, 1.0f);
            selectedBox.addView(selectedName);

            TextView mccLabel = new TextView(this);
            // Shows MCC and MNC joined by a hyphen in small 11 sp text.
            LayoutUtils.setJoinedText(boxSim.mcc, "-", boxSim.mnc, mccLabel, 11.0f);
            mccLabel.setTextColor(colorMuted());
            LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(-2, -2);
            chipParams.setMarginStart(DimenUtils.dp(this, 8));
            mccLabel.setLayoutParams(chipParams);
            selectedBox.addView(mccLabel);

            TextView stateLabel = new TextView(this);
            stateLabel.setText(simState);
            stateLabel.setTextSize(11.0f);
            // Uses the success colour only for the exact ready text that readCellData assigns.
            // Every other state, such as no card, locked or unknown, uses the warning colour.
            int color = simState.equals("已就绪") ? colorSuccess() : colorWarning();
            ViewGroup.MarginLayoutParams stateParams = LayoutParamsHelper.colorAndParams(color, -2, -2, stateLabel);
            stateParams.setMarginStart(DimenUtils.dp(this, 10));
            stateLabel.setLayoutParams(stateParams);
            selectedBox.addView(stateLabel);

            signalCard.addView(selectedBox);
        }

        signalCard.addView(buildSpacer(10));

        LinearLayout signalLayout = new LinearLayout(this);
        signalLayout.setOrientation(LinearLayout.HORIZONTAL);
        signalLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView dbmText = new TextView(this);
        dbmText.setText("--");
        dbmText.setTextSize(52.0f);
        Typeface boldSans = Typeface.DEFAULT_BOLD;
        dbmText.setTypeface(boldSans);
        dbmText.setTextColor(colorMuted());
        // Kept in a field so updateSignalDisplay can replace the -- placeholder without rebuilding
        // the card.
        strengthDbmText = dbmText;
        signalLayout.addView(dbmText);

        TextView dbmUnitText = new TextView(this);
        dbmUnitText.setText("dBm");
        dbmUnitText.setTextSize(13.0f);
        dbmUnitText.setTextColor(colorMuted());
        LinearLayout.LayoutParams unitParams = new LinearLayout.LayoutParams(-2, -2);
        unitParams.setMarginStart(DimenUtils.dp(this, 4));
        unitParams.bottomMargin = DimenUtils.dp(this, 8);
        dbmUnitText.setLayoutParams(unitParams);
        signalLayout.addView(dbmUnitText);

        View spacer = new View(this);
        // A zero-width view with weight 1 pushes the technology chip to the right edge of the row.
        TextStyler.setWeight(0, 1, 1.0f, spacer);
        signalLayout.addView(spacer);

        // Generic cellular placeholder. updateSignalDisplay replaces it with the technology of the
        // chosen sample.
        TextView techChip = buildChip(colorAccent(), "蜂窝");
        techChipText = techChip;
        signalLayout.addView(techChip);

        signalCard.addView(signalLayout);

        LinearLayout statusLayout = new LinearLayout(this);
        statusLayout.setOrientation(LinearLayout.HORIZONTAL);
        statusLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView signalStatusText = new TextView(this);
        signalStatusText.setText("--");
        signalStatusText.setTextSize(13.0f);
        signalStatusText.setTypeface(boldSans);
        signalStatusText.setTextColor(colorMuted());
        strengthSignalText = signalStatusText;
        statusLayout.addView(signalStatusText);

        TextView realtimeText = new TextView(this);
        realtimeText.setText("实时采样");
        realtimeText.setTextSize(11.0f);
        realtimeText.setTextColor(colorMuted());
        LinearLayout.LayoutParams realtimeParams = new LinearLayout.LayoutParams(-2, -2);
        realtimeParams.setMarginStart(DimenUtils.dp(this, 8));
        realtimeText.setLayoutParams(realtimeParams);
        statusLayout.addView(realtimeText);
        signalCard.addView(statusLayout);

        signalCard.addView(buildSpacer(10));

        SignalSpectrumView spectrumView = new SignalSpectrumView(this, this);
        spectrumView.setLayoutParams(new LinearLayout.LayoutParams(-1, DimenUtils.dp(this, 148)));
        // Kept in a field so updateSignalDisplay can trigger a redraw after each reading.
        chartView = spectrumView;
        signalCard.addView(spectrumView);

        // When this method is reached through renderContent, bodyContainer is already known to be
        // set, so these checks only matter for other callers.
        LinearLayout bodyForSignal = bodyContainer;
        if (bodyForSignal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bodyContainer");
            throw null;
        }
        bodyForSignal.addView(signalCard);

        LinearLayout bodyForGap1 = bodyContainer;
        if (bodyForGap1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bodyContainer");
            throw null;
        }
        bodyForGap1.addView(buildSpacer(12));

        LinearLayout bodyForSim = bodyContainer;
        if (bodyForSim == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bodyContainer");
            throw null;
        }
        LinearLayout simCard = buildCardContainer();
        simCard.addView(buildSectionHeader(null, "SIM 卡信息"));

        ArrayList<SimInfo> simsForInfo = simCards;
        if (simsForInfo.isEmpty()) {
            simCard.addView(buildEmptyText("未检测到 SIM 卡"));
        } else {
            // Uses the same clamped selection as the top box, so both cards describe the same SIM.
            SimInfo infoSim = simsForInfo.get(RangesKt.coerceIn(selectedIndex, 0, simsForInfo.size() - 1));
            Intrinsics.checkNotNullExpressionValue(infoSim, "get(...)");
            SimInfo currentSim = infoSim;

            Boolean roaming = currentSim.roaming;

            LinearLayout simInfoBox = new LinearLayout(this);
            simInfoBox.setOrientation(LinearLayout.VERTICAL);
            simInfoBox.setPadding(DimenUtils.dp(this, 14), DimenUtils.dp(this, 12), DimenUtils.dp(this, 14), DimenUtils.dp(this, 12));
            simInfoBox.setBackground(roundedBackground(colorCard(), 12));
            LinearLayout.LayoutParams infoBoxParams = new LinearLayout.LayoutParams(-1, -2);
            infoBoxParams.topMargin = DimenUtils.dp(this, 10);
            simInfoBox.setLayoutParams(infoBoxParams);

            // ICCID and IMSI are shown masked.
            String iccidText = currentSim.iccid;
            // A 20-character ICCID keeps its first 6 and last 4 characters around ···. Shorter
            // values, including the -- placeholder, are shown unchanged.
            if (iccidText.length() >= 14) {
                iccidText = LayoutUtils.join(StringUtils.take(6, iccidText), "···", StringUtils.takeLast(4, iccidText));
            }

            String imsiText = currentSim.imsi;
            // An IMSI of 8 or more characters keeps only its first 6 characters, followed by ····.
            // The -- placeholder passes through unchanged.
            if (imsiText.length() >= 8) {
                imsiText = StringUtils.take(6, imsiText).concat("····");
            }

            // Each Triple holds a label, a value and the value's colour, and becomes one row
            // below.
            ArrayList detailList = new ArrayList();
            detailList.add(new Triple("ICCID（卡序列号）", iccidText, colorMuted()));
            detailList.add(new Triple("IMSI（前 6 位）", imsiText, colorMuted()));

            String roamingText;
            int roamingColor;
            // roaming is a nullable Boolean: true, false, or null when the query failed. Each case
            // gets its own text.
            if (Intrinsics.areEqual(roaming, Boolean.TRUE)) {
                roamingText = "漫游中";
            } else if (Intrinsics.areEqual(roaming, Boolean.FALSE)) {
                roamingText = "非漫游";
            } else if (roaming == null) {
                roamingText = "--";
            } else {
                throw new NoWhenBranchMatchedException();
            }

            // Only active roaming is highlighted, in the warning colour.
            if (Intrinsics.areEqual(roaming, Boolean.TRUE)) {
                roamingColor = colorWarning();
            } else {
                roamingColor = colorMuted();
            }

            detailList.add(new Triple("漫游状态", roamingText, roamingColor));

            Iterator it = detailList.iterator();
            Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");

            while (it.hasNext()) {
                Object next = it.next();
                Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                Triple triple = (Triple) next;

                String first = (String) triple.getFirst();
                String second = (String) triple.getSecond();
                int colTextColor = ((Number) triple.getThird()).intValue();

                LinearLayout rowLayout = new LinearLayout(this);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setGravity(Gravity.CENTER_VERTICAL);

                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                int d5px = (int) (5 * getResources().getDisplayMetrics().density);
                rowParams.topMargin = d5px;
                rowParams.bottomMargin = d5px;
                rowLayout.setLayoutParams(rowParams);

                TextView leftText = new TextView(this);
                leftText.setText(first);
                leftText.setTextSize(12.0f);
                leftText.setTextColor(colorMuted());
                leftText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                rowLayout.addView(leftText);

                TextView rightText = new TextView(this);
                rightText.setText(second);
                rightText.setTextSize(13.0f);
                rightText.setTypeface(Typeface.DEFAULT_BOLD);
                rightText.setTextColor(colTextColor);
                rightText.setMaxLines(1);
                rightText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                rowLayout.addView(rightText);

                simInfoBox.addView(rowLayout);
            }
            simCard.addView(simInfoBox);
        }
        bodyForSim.addView(simCard);

        LinearLayout bodyForGap2 = bodyContainer;
        if (bodyForGap2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bodyContainer");
            throw null;
        }
        bodyForGap2.addView(buildSpacer(12));

        LinearLayout bodyForServing = bodyContainer;
        if (bodyForServing == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bodyContainer");
            throw null;
        }
        LinearLayout servingCard = buildCardContainer();
        // The count is passed only when there are serving cells. buildSectionHeader shows no
        // number when it gets null.
        servingCard.addView(buildSectionHeader(!servingCells.isEmpty() ? Integer.valueOf(servingCells.size()) : null, "服务小区"));

        if (servingCells.isEmpty()) {
            // A scan error or permission message in statusMessage replaces the generic empty text.
            String emptyMessage = statusMessage;
            if (emptyMessage.length() == 0) {
                emptyMessage = "暂无服务小区数据";
            }
            servingCard.addView(buildEmptyText(emptyMessage));
        } else {
            // Only the first serving cell gets the detailed grid below. Any further serving cells
            // are drawn as compact cards at the end of this card.
            Object firstServing = servingCells.get(0);
            Intrinsics.checkNotNullExpressionValue(firstServing, "get(...)");
            CellSnapshot cellSnapshot = (CellSnapshot) firstServing;

            LinearLayout cellBox = new LinearLayout(this);
            cellBox.setOrientation(LinearLayout.VERTICAL);
            cellBox.setPadding(DimenUtils.dp(this, 10), DimenUtils.dp(this, 12), DimenUtils.dp(this, 10), DimenUtils.dp(this, 12));
            cellBox.setBackground(roundedBackground(colorCard(), 12));
            LinearLayout.LayoutParams cellBoxParams = new LinearLayout.LayoutParams(-1, -2);
            cellBoxParams.topMargin = DimenUtils.dp(this, 12);
            cellBox.setLayoutParams(cellBoxParams);

            LinearLayout topRowLayout = new LinearLayout(this);
            topRowLayout.setOrientation(LinearLayout.HORIZONTAL);
            topRowLayout.setGravity(Gravity.CENTER_VERTICAL);

            // Maps display keys to the strings parseCellInfo filled in. Keys that this cell type
            // did not supply show as -- in the grid.
            LinkedHashMap infoMap = cellSnapshot.values;
            TextView cellTechChip = buildChip(colorAccent(), cellSnapshot.tech);
            topRowLayout.addView(cellTechChip);

            TextView regText = new TextView(this);
            regText.setText(cellSnapshot.registered ? "已注册" : "未注册");
            regText.setTextSize(11.0f);
            regText.setTextColor(cellSnapshot.registered ? colorSuccess() : colorMuted());
            LinearLayout.LayoutParams regParams = new LinearLayout.LayoutParams(-2, -2);
            regParams.setMarginStart(DimenUtils.dp(this, 8));
            regText.setLayoutParams(regParams);
            topRowLayout.addView(regText);

            View spacerView2 = new View(this);
            TextStyler.setWeight(0, 1, 1.0f, spacerView2);
            topRowLayout.addView(spacerView2);

            TextView dbmTextView = new TextView(this);
            int cellDbm = cellSnapshot.dbm;
            // For example, a dBm of -1 or 0 shows -- dBm, while -98 shows -98 dBm.
            dbmTextView.setText(cellDbm >= -1 ? "-- dBm" : LayoutHelper.withSuffix(cellDbm, " dBm")); // -1 means no reading (was cellDbm < 0, which hid every real one)
            dbmTextView.setTextSize(16.0f);
            Typeface cellBold = Typeface.DEFAULT_BOLD;
            dbmTextView.setTypeface(cellBold);
            // colorForDbm gives the muted colour for -1 and 0, which matches the placeholder text.
            dbmTextView.setTextColor(colorForDbm(cellDbm));
            topRowLayout.addView(dbmTextView);
            cellBox.addView(topRowLayout);

            cellBox.addView(buildSpacer(10));

            TextView idGridText = new TextView(this);
            String mcc = (String) infoMap.get("Mcc");
            String mccText = mcc == null ? "--" : mcc;
            String mnc = (String) infoMap.get("Mnc");
            String mncText = mnc == null ? "--" : mnc;
            String tac = (String) infoMap.get("Tac");
            String tacText = tac == null ? "--" : tac;
            String ci = (String) infoMap.get("Ci");
            String cellId = ci == null ? "--" : ci;

            // Joins MCC, MNC, TAC and CI with hyphens. For example, 123, 45, 6789 and 101 give
            // 123-45-6789-101. A missing TAC becomes --, which gives 123-45----101.
            idGridText.setText(ConcatHelper.joinOf(mccText, "-", mncText, "-", tacText).append("-").append(cellId).toString());
            idGridText.setGravity(Gravity.CENTER);
            idGridText.setTextSize(16.0f);
            idGridText.setTypeface(cellBold);
            idGridText.setTextColor(colorText());
            cellBox.addView(idGridText);

            TextView idHintText = new TextView(this);
            idHintText.setText("mcc-mnc-tac-ci");
            idHintText.setGravity(Gravity.CENTER);
            idHintText.setTextSize(11.0f);
            idHintText.setTextColor(colorMuted());
            LinearLayout.LayoutParams idHintParams = new LinearLayout.LayoutParams(-1, -2);
            idHintParams.topMargin = DimenUtils.dp(this, 4);
            idHintText.setLayoutParams(idHintParams);
            cellBox.addView(idHintText);

            cellBox.addView(buildSpacer(12));

            // Every entry is an 8-element array holding four key/value pairs: keys at even
            // positions, each followed by its value. The four fixed rows come first, then the rows
            // of optional metrics.
            ArrayList infoRows = new ArrayList();

            String band = (String) infoMap.get("频段");
            if (band == null) {
                band = "--";
            }
            String level = (String) infoMap.get("Level");
            if (level == null) {
                level = "--";
            }
            String mnc2 = (String) infoMap.get("Mnc");
            if (mnc2 == null) {
                mnc2 = "--";
            }
            String asuLevel = (String) infoMap.get("AsuLevel");
            if (asuLevel == null) {
                asuLevel = "--";
            }
            // Fixed rows always show these keys. A key the technology did not supply shows as --,
            // for example Earfcn on a GSM cell.
            infoRows.add(new String[]{"频段", band, "Level", level, "Mnc", mnc2, "AsuLevel", asuLevel});

            String earfcn = (String) infoMap.get("Earfcn");
            if (earfcn == null) {
                earfcn = "--";
            }
            String mccVal = (String) infoMap.get("Mcc");
            if (mccVal == null) {
                mccVal = "--";
            }
            String pci = (String) infoMap.get("Pci");
            if (pci == null) {
                pci = "--";
            }
            String rsrq = (String) infoMap.get("Rsrq");
            if (rsrq == null) {
                rsrq = "--";
            }
            infoRows.add(new String[]{"Earfcn", earfcn, "Mcc", mccVal, "Pci", pci, "Rsrq", rsrq});

            String rssi = (String) infoMap.get("Rssi");
            if (rssi == null) {
                rssi = "--";
            }
            String downlinkFreq = (String) infoMap.get("下行频率");
            if (downlinkFreq == null) {
                downlinkFreq = "--";
            }
            String bandwidth = (String) infoMap.get("带宽");
            if (bandwidth == null) {
                bandwidth = "--";
            }
            String rsrp = (String) infoMap.get("Rsrp");
            if (rsrp == null) {
                rsrp = "--";
            }
            infoRows.add(new String[]{"Rssi", rssi, "下行频率", downlinkFreq, "带宽", bandwidth, "Rsrp", rsrp});

            String tacVal = (String) infoMap.get("Tac");
            if (tacVal == null) {
                tacVal = "--";
            }
            String ciId = (String) infoMap.get("Ci");
            if (ciId == null) {
                ciId = "--";
            }
            String dbmStr = cellDbm >= -1 ? "--" : String.valueOf(cellDbm); // -1 means no reading (was cellDbm < 0)
            // timeStamp has no source in this code and always shows --.
            infoRows.add(new String[]{"Tac", tacVal, "Ci", ciId, "dBm", dbmStr, "timeStamp", "--"});

            // Optional metrics are packed four per row, padding the last row with placeholders.
            LinkedHashMap remaining = new LinkedHashMap();
            // Keeps only metrics that are present and not equal to --, in the order of this list
            // rather than the map's order.
            for (String key : CollectionsKt.listOf(new String[]{"Rssnr", "Sinr", "CsiRsrp", "CsiRsrq", "CsiSinr", "TimingAdvance", "EcNo"})) {
                if (infoMap.containsKey(key) && !Intrinsics.areEqual(infoMap.get(key), "--")) {
                    Object val = infoMap.get(key);
                    Intrinsics.checkNotNull(val);
                    remaining.put(key, val);
                }
            }

            Set keySet = remaining.keySet();
            Intrinsics.checkNotNullExpressionValue(keySet, "<get-keys>(...)");
            List rowKeys = CollectionsKt.toList(keySet);
            // Five kept metrics give two rows. The second row holds the fifth metric in column 0,
            // and the padding loop below fills columns 1 to 3 with empty keys and -- values.
            for (int i = 0; i < rowKeys.size(); i += 4) {
                String[] row = new String[8];
                // Every slot starts as an empty string, so no element is null when rendered.
                for (int idx = 0; idx < 8; idx++) {
                    row[idx] = "";
                }
                int col;
                // col is declared outside the loop so its value survives. After a break it marks
                // the first unfilled column, and the next loop pads from there.
                for (col = 0; col < 4; col++) {
                    int index = i + col;
                    if (index >= rowKeys.size()) {
                        break;
                    }
                    row[col * 2] = (String) rowKeys.get(index);
                    Object val2 = remaining.get(rowKeys.get(index));
                    Intrinsics.checkNotNull(val2);
                    row[(col * 2) + 1] = (String) val2;
                }
                for (; col < 4; col++) {
                    row[col * 2] = "";
                    row[(col * 2) + 1] = "--";
                }
                infoRows.add(row);
            }

            Iterator rowIt = infoRows.iterator();
            while (rowIt.hasNext()) {
                String[] rowData = (String[]) rowIt.next();

                LinearLayout rowContainer = new LinearLayout(this);
                rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowContainerParams = new LinearLayout.LayoutParams(-1, -2);
                rowContainerParams.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
                rowContainer.setLayoutParams(rowContainerParams);

                // Four equal-weight cells per row. LayoutParamsHelper.addGap inserts a gap view
                // before every cell except the first.
                for (int colIdx = 0; colIdx < 4; colIdx++) {
                    if (colIdx > 0) {
                        View divider = new View(this);
                        LayoutParamsHelper.addGap(8, -1, divider, rowContainer, divider);
                    }

                    String keyName = rowData[colIdx * 2];
                    String rowValue = rowData[(colIdx * 2) + 1];

                    LinearLayout cellLayout = new LinearLayout(this);
                    cellLayout.setOrientation(LinearLayout.VERTICAL);

                    TextView valTextView = new TextView(this);
                    valTextView.setText(rowValue);
                    valTextView.setGravity(Gravity.CENTER);
                    valTextView.setTextSize(12.0f);
                    valTextView.setTypeface(Typeface.DEFAULT_BOLD);
                    valTextView.setTextColor(colorText());
                    valTextView.setPadding(DimenUtils.dp(this, 2), 0, DimenUtils.dp(this, 2), 0);

                    long cellBgColor;
                    if (ThemeUtils.isDarkMode(this)) {
                        cellBgColor = 4281742902L;
                    } else {
                        cellBgColor = 4294046452L;
                    }
                    valTextView.setBackgroundColor(ColorUtils.toColorInt(cellBgColor));
                    valTextView.setMaxLines(1);
                    // A fixed 30 dp height and a single line keep every value box in a row
                    // aligned, even when values differ in length.
                    valTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, DimenUtils.dp(this, 30)));
                    cellLayout.addView(valTextView);

                    TextView keyNameTextView = new TextView(this);
                    keyNameTextView.setText(keyName);
                    keyNameTextView.setGravity(Gravity.CENTER);
                    keyNameTextView.setTextSize(10.0f);
                    keyNameTextView.setTextColor(colorMuted());
                    LinearLayout.LayoutParams keyParams2 = new LinearLayout.LayoutParams(-1, -2);
                    keyParams2.topMargin = DimenUtils.dp(this, 3);
                    keyNameTextView.setLayoutParams(keyParams2);
                    cellLayout.addView(keyNameTextView);

                    rowContainer.addView(cellLayout, new LinearLayout.LayoutParams(0, -2, 1.0f));
                }
                cellBox.addView(rowContainer);
            }
            servingCard.addView(cellBox);

            // Starts at 1 because index 0 was already drawn as the detailed grid above.
            int skipCount = 1;
            for (int servingIdx = skipCount; servingIdx < servingCells.size(); servingIdx++) {
                servingCard.addView(buildSpacer(10));
                Object servingCell = servingCells.get(servingIdx);
                Intrinsics.checkNotNullExpressionValue(servingCell, "get(...)");
                servingCard.addView(buildCellCard((CellSnapshot) servingCell));
            }
        }
        bodyForServing.addView(servingCard);

        LinearLayout bodyForGap3 = bodyContainer;
        if (bodyForGap3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bodyContainer");
            throw null;
        }
        bodyForGap3.addView(buildSpacer(12));

        LinearLayout bodyForNeighbors = bodyContainer;
        if (bodyForNeighbors == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bodyContainer");
            throw null;
        }
        LinearLayout neighborCard = buildCardContainer();
        neighborCard.addView(buildSectionHeader(!neighborCells.isEmpty() ? Integer.valueOf(neighborCells.size()) : null, "相邻小区"));

        // Same fallback as the serving card: statusMessage if it is set, otherwise the default
        // empty text.
        if (neighborCells.isEmpty()) {
            String neighborMessage = statusMessage;
            if (neighborMessage.length() == 0) {
                neighborMessage = "暂无相邻小区数据";
            }
            neighborCard.addView(buildEmptyText(neighborMessage));
        } else {
            // Every neighbour cell gets a compact card, in the order readCellData collected them.
            Iterator neighborIt = neighborCells.iterator();
            Intrinsics.checkNotNullExpressionValue(neighborIt, "iterator(...)");
            while (neighborIt.hasNext()) {
                Object neighborCell = neighborIt.next();
                Intrinsics.checkNotNullExpressionValue(neighborCell, "next(...)");
                neighborCard.addView(buildCellCard((CellSnapshot) neighborCell));
            }
        }
        bodyForNeighbors.addView(neighborCard);

        // Fills the newly created readout views from the current samples and redraws the chart.
        updateSignalDisplay();
    }

    // Only one scan runs at a time; a request during a scan is remembered.
    public final void startScan() {
        if (isScanning) {
            pendingRescan = true;
            return;
        }
        // Set before the task is submitted, so a request arriving in the meantime only records
        // pendingRescan.
        isScanning = true;
        executor.execute(new ScanTask(this, 1));
    }

    /**
     * Refreshes the phone-tab readout in place from the sample of the selected SIM. It does
     * nothing until renderPhoneTab has created strengthDbmText. With no samples it shows the
     * no-reading defaults: -1 dBm, level 0 and the generic cellular label.
     */
    public final void updateSignalDisplay() {
        if (strengthDbmText == null) {
            return;
        }
        ArrayList samples = signalSamples;
        boolean empty = samples.isEmpty();
        SignalSample signalSample = null;
        if (!empty) {
            int index = selectedIndex;
            // An index past the end falls back to the last sample. For example, selectedIndex 2
            // with two samples reads sample 1.
            signalSample = (SignalSample) samples.get(index < samples.size() ? index : samples.size() - 1);
        }

        int dbm = signalSample != null ? signalSample.dbm : -1;
        int level = signalSample != null ? signalSample.level : 0;
        String tech = signalSample != null ? signalSample.tech : "蜂窝";

        // Only readings from -200 to -20 dBm count as real. For example, -85 is valid, while the
        // -1 placeholder, 0 and Integer.MAX_VALUE are not and show --.
        boolean valid = -200 <= dbm && dbm < -19;

        TextView dbmText = strengthDbmText;
        if (dbmText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("strengthDbmText");
            throw null;
        }
        dbmText.setText(valid ? String.valueOf(dbm) : "--");

        TextView dbmTextView = strengthDbmText;
        if (dbmTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("strengthDbmText");
            throw null;
        }
        // Invalid readings are coloured as -1, which maps to the muted colour.
        int dbmColorInput = valid ? dbm : -1;
        dbmTextView.setTextColor(colorForDbm(dbmColorInput));

        TextView signalText = strengthSignalText;
        if (signalText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("strengthSignalText");
            throw null;
        }
        // Without a valid dBm, a positive level still reports that some signal exists. For
        // example, dbm -1 with level 2 gives the signal-without-reading text, while level 0 gives
        // no signal.
        String statusText = valid ? signalQualityLabel(dbm, level) : (level > 0 ? "有信号（无 dBm 读数）" : "无信号");
        signalText.setText(statusText);

        TextView signalTextView2 = strengthSignalText;
        if (signalTextView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("strengthSignalText");
            throw null;
        }
        int statusColorInput = valid ? dbm : -1;
        signalTextView2.setTextColor(colorForDbm(statusColorInput));

        TextView techChip = techChipText;
        if (techChip == null) {
            Intrinsics.throwUninitializedPropertyAccessException("techChipText");
            throw null;
        }
        techChip.setText(tech);

        if (valid) {
            ArrayList history = dbmHistory;

            // A reading equal to the last stored one is skipped, so the history records changes
            // only. For example, the readings -90, -90, -88 store -90 and -88.
            boolean shouldPush = true;
            if (!history.isEmpty() && ((Number) CollectionsKt.last(history)).intValue() == dbm) {
                shouldPush = false;
            }
            if (shouldPush) {
                history.add(Integer.valueOf(dbm));
            }
            // Each call adds at most one value, so dropping the single oldest entry keeps the list
            // at 48.
            if (history.size() > 48) {
                history.remove(0);
            }
        }

        // Asks the chart to redraw. chartView is created in renderPhoneTab together with
        // strengthDbmText, so once the early return is passed it is already set.
        View currentChartView = chartView;
        if (currentChartView != null) {
            currentChartView.invalidate();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("chartView");
            throw null;
        }
    }

    /**
     * Standard card with 16 dp padding on every side and a background rounded to 16 dp, in a
     * colour chosen by theme.
     */
    public final LinearLayout buildCardContainer() {
        LinearLayout cardLayout = new LinearLayout(this);
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        cardLayout.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));

        long cardBackground = ThemeUtils.isDarkMode(this) ? 4279704096L : 4294967295L;
        cardLayout.setBackground(roundedBackground(ColorUtils.toColorInt(cardBackground), 16));
        return cardLayout;
    }

    /**
     * A header made of a 3 × 14 dp accent bar, the bold title, and the count in muted text when
     * count is not null.
     */
    public final LinearLayout buildSectionHeader(Integer count, String title) {
        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);

        View indicator = new View(this);
        indicator.setBackgroundColor(colorAccent());
        indicator.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 3), DimenUtils.dp(this, 14)));
        headerLayout.addView(indicator);

        TextView titleText = new TextView(this);
        titleText.setText(title);
        titleText.setTextSize(14.0f);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor(colorText());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        titleParams.setMarginStart(DimenUtils.dp(this, 8));
        titleText.setLayoutParams(titleParams);
        headerLayout.addView(titleText);

        if (count != null) {
            TextView countText = new TextView(this);
            countText.setText(String.valueOf(count.intValue()));
            countText.setTextSize(12.0f);
            countText.setTextColor(colorMuted());
            LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(-2, -2);
            countParams.setMarginStart(DimenUtils.dp(this, 6));
            countText.setLayoutParams(countParams);
            headerLayout.addView(countText);
        }
        return headerLayout;
    }

    /**
     * Rounded chip whose text uses color. The background keeps the RGB of color but replaces its
     * alpha with 0x1F, about 12 % opacity. For example, 0xFF3366CC gives the background
     * 0x1F3366CC.
     */
    public final TextView buildChip(int color, String text) {
        TextView chipText = new TextView(this);
        chipText.setText(text);
        chipText.setTextSize(11.0f);
        chipText.setTypeface(Typeface.DEFAULT_BOLD);
        chipText.setTextColor(color);
        chipText.setPadding(DimenUtils.dp(this, 10), DimenUtils.dp(this, 3), DimenUtils.dp(this, 10), DimenUtils.dp(this, 3));
        // Same hue as the text at low alpha.
        chipText.setBackground(roundedBackground((color & 0xFFFFFF) | 0x1F000000, 8));
        return chipText;
    }

    /**
     * Centred muted message with 16 dp of padding above and below, converted to pixels by hand
     * from the display density.
     */
    public final TextView buildEmptyText(String text) {
        TextView emptyText = new TextView(this);
        emptyText.setText(text);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setTextSize(13.0f);
        emptyText.setTextColor(colorMuted());
        emptyText.setPadding(0, (int) (16 * getResources().getDisplayMetrics().density), 0, (int) (16 * getResources().getDisplayMetrics().density));
        return emptyText;
    }

    /**
     * Converts the radius from dp to pixels and truncates it. For example, 12 dp at density 2.75
     * gives 33 px.
     */
    public final GradientDrawable roundedBackground(int color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius((int) (radiusDp * getResources().getDisplayMetrics().density));
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Compact card for one cell: a header row with the technology chip, registration text and dBm,
     * followed by key/value rows. The first three rows are always present: technology, MCC-MNC and
     * TAC-CI. After them come whichever listed keys the snapshot holds, in list order, so values
     * such as Mcc and Tac can appear twice.
     */
    public final LinearLayout buildCellCard(CellSnapshot cell) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(DimenUtils.dp(this, 14), DimenUtils.dp(this, 12), DimenUtils.dp(this, 14), DimenUtils.dp(this, 12));
        card.setBackground(roundedBackground(colorCard(), 12));
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
        cardParams.topMargin = DimenUtils.dp(this, 10);
        card.setLayoutParams(cardParams);

        LinearLayout headerRow = new LinearLayout(this);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        String tech = cell.tech;
        int cellDbm = cell.dbm;
        headerRow.addView(buildChip(colorAccent(), tech));

        TextView regText = new TextView(this);
        boolean registered = cell.registered;
        regText.setText(registered ? "已注册" : "未注册");
        regText.setTextSize(11.0f);
        // Registered cells are marked here in the accent colour, while the serving grid uses the
        // success colour for the same state.
        ViewGroup.MarginLayoutParams regParams = LayoutParamsHelper.colorAndParams(registered ? colorAccent() : colorMuted(), -2, -2, regText);
        regParams.setMarginStart(DimenUtils.dp(this, 8));
        regText.setLayoutParams(regParams);
        headerRow.addView(regText);

        View gap = new View(this);
        TextStyler.setWeight(0, 1, 1.0f, gap);
        headerRow.addView(gap);

        TextView dbmText = new TextView(this);
        // For example, -1 or 0 shows --, while -102 shows -102 dBm.
        dbmText.setText(cellDbm >= -1 ? "--" : LayoutHelper.withSuffix(cellDbm, " dBm")); // -1 means no reading (was cellDbm < 0)
        dbmText.setTextSize(16.0f);
        dbmText.setTypeface(Typeface.DEFAULT_BOLD);
        dbmText.setTextColor(colorForDbm(cellDbm));
        headerRow.addView(dbmText);
        card.addView(headerRow);

        LinkedHashMap values = cell.values;
        Pair techRow = new Pair("网络制式", tech);
        String mcc = (String) values.get("Mcc");
        String mccText = mcc == null ? "--" : mcc;
        String mnc = (String) values.get("Mnc");
        // A missing MCC or MNC becomes --. For example, an absent MCC with MNC 45 gives ---45.
        String mccMnc = LayoutUtils.join(mccText, "-", mnc == null ? "--" : mnc);
        Pair mccMncRow = new Pair("MCC-MNC", mccMnc);
        String tac = (String) values.get("Tac");
        String tacText = tac == null ? "--" : tac;
        String ci = (String) values.get("Ci");
        String ciText = ci != null ? ci : "--";
        Pair[] baseRows = new Pair[3];
        baseRows[0] = techRow;
        baseRows[1] = mccMncRow;
        baseRows[2] = new Pair("TAC-CI", LayoutUtils.join(tacText, "-", ciText));
        ArrayList rows = CollectionsKt.arrayListOf(baseRows);
        // Adds only keys present in the map. Values are shown as stored, including --
        // placeholders.
        for (String key : CollectionsKt.listOf(new String[]{"频段", "Earfcn", "NrArfcn", "Uarfcn", "Arfcn",
                "Rssi", "Rsrp", "Rsrq", "Sinr", "Level", "Mcc", "Tac", "下行频率", "带宽",
                "Mnc", "Pci", "AsuLevel", "Ci", "Lac", "Cid", "Bsic", "Psc", "NetworkId", "SystemId", "BaseStationId"})) {
            if (values.containsKey(key)) {
                Object value = values.get(key);
                Intrinsics.checkNotNull(value);
                rows.add(new Pair(key, value));
            }
        }

        Iterator it = rows.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            Pair row = (Pair) it.next();
            String key = (String) row.getFirst();
            String value = (String) row.getSecond();

            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
            int d4px = (int) (4 * getResources().getDisplayMetrics().density);
            rowParams.topMargin = d4px;
            rowParams.bottomMargin = d4px;
            rowLayout.setLayoutParams(rowParams);

            TextView keyText = new TextView(this);
            keyText.setText(key);
            keyText.setTextSize(12.0f);
            keyText.setTextColor(colorMuted());
            keyText.setLayoutParams(new LinearLayout.LayoutParams((int) (92 * getResources().getDisplayMetrics().density), -2));
            rowLayout.addView(keyText);

            TextView valueText = new TextView(this);
            valueText.setText(value);
            valueText.setGravity(Gravity.RIGHT);
            valueText.setTextSize(13.0f);
            valueText.setTypeface(Typeface.DEFAULT_BOLD);
            valueText.setTextColor(colorText());
            LayoutHelper.setWeight(0, -2, 1.0f, valueText);
            rowLayout.addView(valueText);

            card.addView(rowLayout);
        }
        return card;
    }

    /**
     * Maps a dBm value to a status colour. -1 and 0 are the no-reading markers and get the muted
     * colour. Otherwise: at least -75 gives success, at least -90 accent, at least -105 warning,
     * and anything lower the theme's error colour. For example, -80 gives accent and -110 the
     * error colour. Callers replace non-negative readings with -1 first, because any other
     * positive value would land in the success band.
     */
    public final int colorForDbm(int dbm) {
        if (dbm == -1 || dbm == 0) {
            return colorMuted();
        }
        if (dbm >= -75) {
            return colorSuccess();
        }
        if (dbm >= -90) {
            return colorAccent();
        }
        if (dbm >= -105) {
            return colorWarning();
        }
        long errorDarkColor = ThemeUtils.isDarkMode(this) ? 4294924882L : 4293212469L;
        return ColorUtils.toColorInt(errorDarkColor);
    }

    // Converts an address stored as a little-endian int (as WifiInfo/DhcpInfo report it) to text.
    public static String intToIpString(int address) {
        if (address != 0) {
            // The lowest byte becomes the first octet. For example, 0x0101A8C0 splits into the
            // bytes C0 A8 01 01, which gives 192.168.1.1. An address of 0 skips all this and
            // returns --.
            byte b1 = (byte) (address & 0xff);
            byte b2 = (byte) (address >> 8 & 0xff);
            byte b3 = (byte) (address >> 16 & 0xff);
            byte b4 = (byte) (address >> 24 & 0xff);
            try {
                // Any exception, or a null host address, falls through to the -- result.
                String hostAddress = InetAddress.getByAddress(new byte[]{b1, b2, b3, b4}).getHostAddress();
                if (hostAddress != null) {
                    return hostAddress;
                }
            } catch (Exception ignored) {
            }
        }
        return "--";
    }

    /**
     * Turns one CellInfo into a CellSnapshot holding the technology, registration flag, dBm and a
     * key/value map for display. Each supported subtype fills its own keys. Other subtypes, and
     * any exception, return null, which readCellData skips. cellDbm starts at -1 and takes the
     * reported dBm only when it is zero or negative.
     */
    public static CellSnapshot parseCellInfo(CellInfo info) {
        // Default technology. The LTE branch relies on it and never sets tech itself.
        String tech = "LTE";
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        int cellDbm;
        boolean registered;
        try {
            cellDbm = -1;
            if (info instanceof CellInfoLte) {
                CellIdentityLte identity = ((CellInfoLte) info).getCellIdentity();
                CellSignalStrengthLte strength = ((CellInfoLte) info).getCellSignalStrength();
                registered = ((CellInfoLte) info).isRegistered();
                int sdk = Build.VERSION.SDK_INT;
                // dBm is read only on API 28 or later. Otherwise the -1 marker stays.
                int dbm = sdk >= 28 ? strength.getDbm() : -1;
                // For example, -98 is kept, while Integer.MAX_VALUE, the unavailable value, is
                // positive and leaves cellDbm at -1.
                if (dbm <= 0) {
                    cellDbm = dbm;
                }
                values.put("频段", "LTE");
                values.put("Earfcn", String.valueOf(identity.getEarfcn()));
                values.put("Pci", String.valueOf(identity.getPci()));
                values.put("Level", String.valueOf(strength.getLevel()));
                values.put("Mcc", String.valueOf(identity.getMcc()));
                values.put("Mnc", String.valueOf(identity.getMnc()));
                values.put("AsuLevel", String.valueOf(strength.getAsuLevel()));
                values.put("Rsrq", String.valueOf(strength.getRsrq()));
                // An RSSI equal to Integer.MAX_VALUE, the unavailable value, is shown as --.
                values.put("Rssi", strength.getRssi() != Integer.MAX_VALUE ? String.valueOf(strength.getRssi()) : "--");
                values.put("下行频率", "--");
                values.put("带宽", String.valueOf(identity.getBandwidth()));
                int rsrp = strength.getRsrp();
                // For example, -95 becomes -95dBm with no space, while Integer.MAX_VALUE or
                // anything below -140 becomes --.
                values.put("Rsrp", -140 <= rsrp && rsrp < Integer.MAX_VALUE ? strength.getRsrp() + "dBm" : "--"); // RSRP is negative (was 1 <= rsrp)
                values.put("Tac", String.valueOf(identity.getTac()));
                values.put("Ci", String.valueOf(identity.getCi()));
                // Optional metrics are stored only when available, so the optional rows in
                // renderPhoneTab show exactly what this cell reported.
                if (strength.getRssnr() != Integer.MAX_VALUE) {
                    values.put("Rssnr", String.valueOf(strength.getRssnr()));
                }
                // Timing advance is read only on API 29 or later, and only when it is not the
                // unavailable value.
                if (sdk >= 29 && strength.getTimingAdvance() != Integer.MAX_VALUE) {
                    values.put("TimingAdvance", String.valueOf(strength.getTimingAdvance()));
                }
            } else if (info instanceof CellInfoNr) {
                CellIdentity identity = ((CellInfoNr) info).getCellIdentity();
                // Identity and strength are checked with instanceof, so a null or mismatched
                // object gives -- values instead of an exception.
                CellIdentityNr nrIdentity = identity instanceof CellIdentityNr ? (CellIdentityNr) identity : null;
                CellSignalStrength signal = ((CellInfoNr) info).getCellSignalStrength();
                CellSignalStrengthNr nrStrength = signal instanceof CellSignalStrengthNr ? (CellSignalStrengthNr) signal : null;
                registered = ((CellInfoNr) info).isRegistered();
                // NR dBm additionally needs API 29 and a matching strength object. Otherwise
                // cellDbm stays -1.
                int dbm = Build.VERSION.SDK_INT >= 29 && nrStrength != null ? nrStrength.getDbm() : -1;
                if (dbm <= 0) {
                    cellDbm = dbm;
                }
                values.put("频段", "NR");
                values.put("NrArfcn", nrIdentity == null ? "--" : String.valueOf(nrIdentity.getNrarfcn()));
                values.put("Pci", nrIdentity == null ? "--" : String.valueOf(nrIdentity.getPci()));
                values.put("Level", nrStrength == null ? "--" : String.valueOf(nrStrength.getLevel()));
                // For NR, MCC and MNC come as nullable strings and become -- when null.
                String mccString = nrIdentity != null ? nrIdentity.getMccString() : null;
                values.put("Mcc", mccString == null ? "--" : mccString);
                String mncString = nrIdentity != null ? nrIdentity.getMncString() : null;
                values.put("Mnc", mncString == null ? "--" : mncString);
                values.put("AsuLevel", nrStrength == null ? "--" : String.valueOf(nrStrength.getAsuLevel()));
                values.put("Tac", nrIdentity == null ? "--" : String.valueOf(nrIdentity.getTac()));
                values.put("Ci", nrIdentity == null ? "--" : String.valueOf(nrIdentity.getNci()));
                if (nrStrength != null) {
                    if (nrStrength.getCsiRsrp() != Integer.MAX_VALUE) {
                        values.put("CsiRsrp", nrStrength.getCsiRsrp() + "dBm");
                    }
                    if (nrStrength.getCsiRsrq() != Integer.MAX_VALUE) {
                        values.put("CsiRsrq", String.valueOf(nrStrength.getCsiRsrq()));
                    }
                    if (nrStrength.getCsiSinr() != Integer.MAX_VALUE) {
                        values.put("CsiSinr", String.valueOf(nrStrength.getCsiSinr()));
                    }
                }
                tech = "NR";
            } else if (info instanceof CellInfoWcdma) {
                CellIdentityWcdma identity = ((CellInfoWcdma) info).getCellIdentity();
                CellSignalStrengthWcdma strength = ((CellInfoWcdma) info).getCellSignalStrength();
                registered = ((CellInfoWcdma) info).isRegistered();
                int dbm = Build.VERSION.SDK_INT >= 28 ? strength.getDbm() : -1;
                if (dbm <= 0) {
                    cellDbm = dbm;
                }
                tech = "WCDMA";
                values.put("频段", "WCDMA");
                values.put("Uarfcn", String.valueOf(identity.getUarfcn()));
                values.put("Psc", String.valueOf(identity.getPsc()));
                values.put("Level", String.valueOf(strength.getLevel()));
                values.put("Mcc", String.valueOf(identity.getMcc()));
                values.put("Mnc", String.valueOf(identity.getMnc()));
                values.put("AsuLevel", String.valueOf(strength.getAsuLevel()));
                values.put("Lac", String.valueOf(identity.getLac()));
                values.put("Cid", String.valueOf(identity.getCid()));
            } else if (info instanceof CellInfoGsm) {
                CellIdentityGsm identity = ((CellInfoGsm) info).getCellIdentity();
                CellSignalStrengthGsm strength = ((CellInfoGsm) info).getCellSignalStrength();
                registered = ((CellInfoGsm) info).isRegistered();
                int dbm = Build.VERSION.SDK_INT >= 28 ? strength.getDbm() : -1;
                if (dbm <= 0) {
                    cellDbm = dbm;
                }
                tech = "GSM";
                values.put("频段", "GSM");
                values.put("Arfcn", String.valueOf(identity.getArfcn()));
                values.put("Bsic", String.valueOf(identity.getBsic()));
                values.put("Level", String.valueOf(strength.getLevel()));
                values.put("Mcc", String.valueOf(identity.getMcc()));
                values.put("Mnc", String.valueOf(identity.getMnc()));
                values.put("AsuLevel", String.valueOf(strength.getAsuLevel()));
                values.put("Lac", String.valueOf(identity.getLac()));
                values.put("Cid", String.valueOf(identity.getCid()));
            } else if (info instanceof CellInfoCdma) {
                // CDMA stores neither the band key nor MCC, MNC, TAC or CI, so those fields show
                // -- wherever they are displayed.
                CellIdentityCdma identity = ((CellInfoCdma) info).getCellIdentity();
                CellSignalStrengthCdma strength = ((CellInfoCdma) info).getCellSignalStrength();
                tech = "CDMA";
                registered = ((CellInfoCdma) info).isRegistered();
                int dbm = Build.VERSION.SDK_INT >= 28 ? strength.getDbm() : -1;
                if (dbm <= 0) {
                    cellDbm = dbm;
                }
                values.put("NetworkId", String.valueOf(identity.getNetworkId()));
                values.put("SystemId", String.valueOf(identity.getSystemId()));
                values.put("BaseStationId", String.valueOf(identity.getBasestationId()));
                values.put("Level", String.valueOf(strength.getLevel()));
                values.put("AsuLevel", String.valueOf(strength.getAsuLevel()));
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        // registered is assigned in every branch that can reach this line.
        return new CellSnapshot(tech, registered, cellDbm, values);
    }

    /**
     * A level of 0 or less with a non-positive dBm means no signal, even when the dBm is negative.
     * For example, (-70, 0) gives no signal and (-70, 3) gives good. Otherwise the bands are: at
     * least -60 excellent, at least -75 good, at least -90 fair, at least -105 poor, and anything
     * lower very poor.
     */
    public static String signalQualityLabel(int dbm, int level) {
        if (level <= 0 && dbm <= 0) {
            return "无信号";
        }
        if (dbm >= -60) {
            return "极好";
        }
        if (dbm >= -75) {
            return "良好";
        }
        if (dbm >= -90) {
            return "一般";
        }
        if (dbm >= -105) {
            return "较差";
        }
        return "很差";
    }

    // Guesses the radio technology from the signal strength entries, or from its text form on older releases.
    public static String radioTechOf(SignalStrength strength) {
        // On API 29 or later the strength entries are scanned. NR wins at once, LTE overrides any
        // older technology already found, and WCDMA, CDMA or GSM is taken only while nothing has
        // been found yet. For example, [GSM, LTE] gives LTE and [WCDMA, GSM] gives WCDMA.
        if (Build.VERSION.SDK_INT >= 29) {
            String found = "蜂窝";
            for (CellSignalStrength cell : strength.getCellSignalStrengths()) {
                if (cell instanceof CellSignalStrengthNr) {
                    return "NR";
                }
                if (cell instanceof CellSignalStrengthLte) {
                    found = "LTE";
                } else if (found.equals("蜂窝")) {
                    found = cell instanceof CellSignalStrengthWcdma ? "WCDMA" : cell instanceof CellSignalStrengthCdma ? "CDMA" : cell instanceof CellSignalStrengthGsm ? "GSM" : found;
                }
            }
            return found;
        }
        // Older releases fall back to searching the upper-cased text of toString().
        String text = strength.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        String upper = text.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upper, "toUpperCase(...)");
        if (StringUtils.contains(upper, "NR", false) || StringUtils.contains(upper, "5G", false)) {
            return "NR";
        }
        if (StringUtils.contains(upper, "LTE", false)) {
            return "LTE";
        }
        // WCDMA is checked before CDMA because the text WCDMA contains CDMA. Reversing the checks
        // would report CDMA for WCDMA networks.
        if (StringUtils.contains(upper, "WCDMA", false) || StringUtils.contains(upper, "UMTS", false)) {
            return "WCDMA";
        }
        if (StringUtils.contains(upper, "CDMA", false)) {
            return "CDMA";
        }
        if (StringUtils.contains(upper, "GSM", false)) {
            return "GSM";
        }
        // Generic cellular label when no technology name matches.
        return "蜂窝";
    }

    /**
     * Collects the SIM list, one signal sample per SIM, and the serving and neighbour cell lists.
     * It then posts them together to the UI thread through a ScanResultRunnable. If the telephony
     * service is missing or any unexpected exception occurs, it only sets statusMessage and posts
     * nothing, so the screen keeps its previous data.
     */
    public final void readCellData() {
        try {
            Object systemService = getSystemService("phone");
            TelephonyManager telephonyManager = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
            if (telephonyManager == null) {
                statusMessage = "本机不支持电话功能，无法读取蜂窝信号";
                return;
            }

            ArrayList simList = new ArrayList();

            Object systemService2 = getSystemService("telephony_subscription_service");
            SubscriptionManager subscriptionManager = systemService2 instanceof SubscriptionManager ? (SubscriptionManager) systemService2 : null;

            List<SubscriptionInfo> activeSubscriptionInfoList = null;
            if (subscriptionManager != null) {
                try {
                    activeSubscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                } catch (Exception ignored) {
                }
            }

            // Fallback used when subscriptions are unavailable or the list is empty: a single
            // SimInfo is built from the default TelephonyManager.
            if (activeSubscriptionInfoList == null || activeSubscriptionInfoList.isEmpty()) {
                // From API 33 on, the operator code is not read, so MCC and MNC stay --. Otherwise
                // the first three characters are the MCC and the rest the MNC; for example, 12345
                // gives 123 and 45.
                String simOperator = Build.VERSION.SDK_INT >= 33 ? "" : telephonyManager.getSimOperator();
                if (simOperator == null) {
                    simOperator = "";
                }
                String mcc = "--";
                String mnc = "--";
                if (simOperator.length() >= 5) {
                    mcc = simOperator.substring(0, 3);
                    Intrinsics.checkNotNullExpressionValue(mcc, "substring(...)");
                    mnc = simOperator.substring(3);
                    Intrinsics.checkNotNullExpressionValue(mnc, "substring(...)");
                }

                String operatorName = telephonyManager.getSimOperatorName();
                if (operatorName == null) {
                    operatorName = "";
                }

                int simState = telephonyManager.getSimState();
                // SIM state codes 1, 2, 5 and 6 are the framework's absent, PIN-required, ready
                // and not-ready states. Every other state shows as unknown.
                String simStateString = simState != 1 ? simState != 2 ? simState != 5 ? simState != 6 ? "未知" : "未就绪" : "已就绪" : "需解锁" : "无卡";

                String simSerialNumber;
                // Identifier reads are wrapped in Throwable catches because the system may refuse
                // them. A failure or a null result becomes --.
                try {
                    simSerialNumber = telephonyManager.getSimSerialNumber();
                    if (simSerialNumber == null) simSerialNumber = "--";
                } catch (Throwable ignored) {
                    simSerialNumber = "--";
                }

                String imsi;
                try {
                    imsi = telephonyManager.getSubscriberId();
                    if (imsi == null) imsi = "--";
                } catch (Throwable ignored) {
                    imsi = "--";
                }

                // A null roaming value means unknown and is shown as --.
                Boolean networkRoaming = null;
                try {
                    networkRoaming = telephonyManager.isNetworkRoaming();
                } catch (Throwable ignored) {
                }

                simList.add(new SimInfo(operatorName, mcc, mnc, simStateString, simSerialNumber, imsi, networkRoaming));
            } else {
                for (SubscriptionInfo subscriptionInfo : activeSubscriptionInfoList) {
                    String carrierNameStr = "";
                    if (Build.VERSION.SDK_INT >= 26) {
                        CharSequence carrierName = subscriptionInfo.getCarrierName();
                        if (carrierName != null) {
                            carrierNameStr = carrierName.toString();
                        }
                    }

                    // A non-positive MCC or MNC is shown as --.
                    String mcc = subscriptionInfo.getMcc() > 0 ? String.valueOf(subscriptionInfo.getMcc()) : "--";
                    String mnc = subscriptionInfo.getMnc() > 0 ? String.valueOf(subscriptionInfo.getMnc()) : "--";
                    int simSlotIndex = DEFAULT_SLOT;
                    try {
                        simSlotIndex = subscriptionInfo.getSimSlotIndex();
                    } catch (Throwable ignored) {
                    }

                    // State is read per slot. If the slot lookup threw, DEFAULT_SLOT (0) is used
                    // instead.
                    int state = telephonyManager.getSimState(simSlotIndex);
                    String simStateString = state != 1 ? state != 2 ? state != 5 ? state != 6 ? "未知" : "未就绪" : "已就绪" : "需解锁" : "无卡";

                    TelephonyManager subTelephonyManager;
                    try {
                        // A subscription-specific manager answers the ICCID, IMSI and roaming
                        // queries. If creating it fails, the default manager is used.
                        subTelephonyManager = telephonyManager.createForSubscriptionId(subscriptionInfo.getSubscriptionId());
                    } catch (Exception ignored) {
                        subTelephonyManager = telephonyManager;
                    }

                    String iccid;
                    try {
                        iccid = subTelephonyManager.getSimSerialNumber();
                        if (iccid == null) iccid = "--";
                    } catch (Throwable ignored) {
                        iccid = "--";
                    }

                    String imsi;
                    try {
                        imsi = subTelephonyManager.getSubscriberId();
                        if (imsi == null) imsi = "--";
                    } catch (Throwable ignored) {
                        imsi = "--";
                    }

                    Boolean roaming = null;
                    try {
                        roaming = subTelephonyManager.isNetworkRoaming();
                    } catch (Throwable ignored) {
                    }

                    if (Build.VERSION.SDK_INT >= 29) {
                        subscriptionInfo.getSubscriptionId();
                    }

                    simList.add(new SimInfo(carrierNameStr, mcc, mnc, simStateString, iccid, imsi, roaming));
                }
            }

            ArrayList sampleArrayList = new ArrayList();
            // At least one sample is produced even with an empty SIM list, so updateSignalDisplay
            // always has an entry at index 0.
            int cardCount = Math.max(1, simList.size());

            for (int index = 0; index < cardCount; index++) {

                SignalStrength signalStrength;
                // On API 29 or later with a matching subscription, sample i is read for
                // subscription i, the same order used to build simList. Otherwise, or if that read
                // fails, the default manager's reading is used.
                if (Build.VERSION.SDK_INT >= 29 && activeSubscriptionInfoList != null && index < activeSubscriptionInfoList.size()) {
                    try {
                        signalStrength = telephonyManager.createForSubscriptionId(
                                activeSubscriptionInfoList.get(index).getSubscriptionId()
                        ).getSignalStrength();
                    } catch (Exception ignored) {
                        signalStrength = telephonyManager.getSignalStrength();
                    }
                } else {
                    signalStrength = telephonyManager.getSignalStrength();
                }

                // A null reading adds a no-reading placeholder, so every sample keeps its SIM's
                // index.
                if (signalStrength != null) {
                    int dbm = -1;
                    try {
                        // The first entry with a real dBm (not Integer.MAX_VALUE) wins. Any
                        // Throwable thrown here leaves dbm at -1.
                        for (CellSignalStrength strength : signalStrength.getCellSignalStrengths()) {
                            int signalDbm = strength.getDbm();
                            if (signalDbm != Integer.MAX_VALUE) {
                                dbm = signalDbm;
                                break;
                            }
                        }
                    } catch (Throwable ignored) {
                    }

                    int level = 0;
                    int rawLevel = signalStrength.getLevel();
                    // Levels outside 0 to 4 are replaced by 0.
                    if (0 <= rawLevel && rawLevel < 5) {
                        level = rawLevel;
                    }

                    sampleArrayList.add(new SignalSample(radioTechOf(signalStrength), dbm, level));
                } else {
                    sampleArrayList.add(new SignalSample("蜂窝", -1, 0));
                }
            }

            ArrayList serving = new ArrayList();
            ArrayList neighbor = new ArrayList();
            // Cleared before the cell query so an error from an earlier scan does not remain after
            // a successful one.
            statusMessage = "";

            List<CellInfo> cellInfos = null;
            try {
                cellInfos = telephonyManager.getAllCellInfo();
            } catch (SecurityException e) {
                statusMessage = "无位置权限，无法获取小区信息";
            } catch (Exception ignored) {
            }

            if (cellInfos != null) {
                for (CellInfo cellInfo : cellInfos) {
                    Intrinsics.checkNotNull(cellInfo);
                    CellSnapshot snapshot = parseCellInfo(cellInfo);
                    if (snapshot != null) {
                        // Registered cells count as serving and the rest as neighbours. Null
                        // snapshots from unsupported types are skipped.
                        if (snapshot.registered) {
                            serving.add(snapshot);
                        } else {
                            neighbor.add(snapshot);
                        }
                    }
                }

                // With no registered cell, the neighbors are shown as serving cells.
                if (serving.isEmpty()) {
                    serving.addAll(neighbor);
                    neighbor.clear();
                }
            }

            // All four result lists reach the UI thread together in one runnable.
            runOnUiThread(new ScanResultRunnable(this, simList, sampleArrayList, serving, neighbor, 6));
        } catch (Exception e) {
            String name;
            String msg = e.getMessage();
            // Falls back to the exception's simple class name when getMessage returns null.
            if (msg == null) {
                name = e.getClass().getSimpleName();
            } else {
                name = msg;
            }

            statusMessage = "读取信号失败：" + name;
        }
    }

    /**
     * Builds a WifiSnapshot for the Wi-Fi tab and stores it in wifiState. Without any location
     * permission it stores the disconnected placeholder. If WifiManager is unavailable, or
     * anything throws, wifiState keeps its previous value.
     */
    public final void readWifiInfo() {
        try {
            int fine = U.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
            if (fine != 0 && U.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                wifiState = new WifiSnapshot(false, "--", 0, 0, EmptyList.INSTANCE);
                return;
            }

            Object systemService = getApplicationContext().getSystemService("wifi");
            WifiManager wifiManager = systemService instanceof WifiManager ? (WifiManager) systemService : null;
            if (wifiManager == null) {
                return;
            }

            Object systemService2 = getApplicationContext().getSystemService("connectivity");

            ConnectivityManager cm = systemService2 instanceof ConnectivityManager ? (ConnectivityManager) systemService2 : null;
            NetworkCapabilities nc = null;
            if (cm != null) {
                try {
                    // The active network's capabilities decide whether Wi-Fi is the current
                    // transport. A failure here counts as not on Wi-Fi.
                    nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
                } catch (Exception ignored) {
                    nc = null;
                }
            }

            // Transport 1 is NetworkCapabilities.TRANSPORT_WIFI.
            boolean onWifi = nc != null && nc.hasTransport(1);

            WifiInfo wifiInfo = null;
            // On API 29 or later, the WifiInfo from the network's transport info is preferred.
            // getConnectionInfo is the fallback when that is null.
            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    TransportInfo transportInfo = nc != null ? nc.getTransportInfo() : null;
                    wifiInfo = transportInfo instanceof WifiInfo ? (WifiInfo) transportInfo : null;
                } catch (Exception e) {
                    wifiInfo = null;
                }
            }

            WifiInfo connectionInfo = null;
            try {
                connectionInfo = wifiManager.getConnectionInfo();
            } catch (Exception ignored) {
            }
            if (wifiInfo == null) {
                wifiInfo = connectionInfo;
            }

            // When Wi-Fi is not the active transport, the connection still counts if WifiInfo has
            // a network id other than -1. Otherwise the disconnected placeholder is stored.
            if (!onWifi) {
                if (wifiInfo == null || wifiInfo.getNetworkId() == -1) {
                    wifiState = new WifiSnapshot(false, "--", 0, 0, EmptyList.INSTANCE);
                    return;
                }
            }

            String ssid = wifiInfo != null ? wifiInfo.getSSID() : null;
            String ssidText;
            if (ssid != null) {
                ssidText = StringUtils.trim(ssid).toString();
            } else {
                ssidText = "";
            }

            // Surrounding double quotes are removed, so a quoted name such as "Home" becomes Home.
            // A blank name, or one containing unknown in any letter case, gets a placeholder
            // label.
            if (ssidText.length() >= 2 && StringUtils.startsWith(ssidText, "\"", false) && StringUtils.endsWith(ssidText, "\"", false)) {
                ssidText = ssidText.substring(1, ssidText.length() - 1);
                Intrinsics.checkNotNullExpressionValue(ssidText, "substring(...)");
            }

            String ssidLabel;
            if (ssidText.length() == 0 || StringUtils.contains(ssidText, "unknown", true)) {
                ssidLabel = "（未获取到网络名称）";
            } else {
                ssidLabel = ssidText;
            }

            int rssi = wifiInfo != null ? wifiInfo.getRssi() : 0;

            // The level is computed over 5 buckets and clamped to 0 to 4. A non-negative RSSI
            // counts as no reading and gives level 0.
            int levelRaw = rssi < 0 ? Math.min(4, Math.max(0, WifiManager.calculateSignalLevel(rssi, 5))) : 0;
            int freqValue = wifiInfo != null ? wifiInfo.getFrequency() : -1;

            String band;
            // Band by frequency: 2412 MHz gives 2.4 GHz, 5180 MHz gives 5 GHz, and anything below
            // 2400, including the missing value -1, gives --.
            if (freqValue >= 4900) {
                band = "5 GHz";
            } else if (freqValue >= 2400) {
                band = "2.4 GHz";
            } else {
                band = "--";
            }

            String channel;
            // Channel numbers: 2.4 GHz channels step 5 MHz up from channel 1 at 2412, so 2437
            // gives 25 / 5 + 1 = 6, and 2484 is channel 14 on its own. From 5180 to 5885 the
            // channel is (f - 5000) / 5, so 5180 gives 36 and 5745 gives 149. Any other frequency
            // shows --.
            if (freqValue == 2484) {
                channel = "14";
            } else if (2412 <= freqValue && freqValue < 2484) {
                channel = String.valueOf((freqValue - 2412) / 5 + 1);
            } else if (5180 <= freqValue && freqValue < 5886) {
                channel = String.valueOf((freqValue - 5000) / 5);
            } else {
                channel = "--";
            }

            // The IP, gateway, netmask, DNS and DHCP server values all pass through intToIpString,
            // so an address of 0 shows as --.
            int ipInt = wifiInfo != null ? wifiInfo.getIpAddress() : 0;
            String ipText = intToIpString(ipInt);

            int linkSpeed = wifiInfo != null ? wifiInfo.getLinkSpeed() : -1;

            DhcpInfo dhcp = null;
            try {
                dhcp = wifiManager.getDhcpInfo();
            } catch (Exception ignored) {
            }

            ArrayList infoList = new ArrayList();
            infoList.add(new Pair("网络名称", ssidLabel));

            String signalDbmText;
            // RSSI and level appear only for a negative RSSI, the same rule the summary card uses.
            if (rssi < 0) {
                signalDbmText = rssi + " dBm";
            } else {
                signalDbmText = "--";
            }
            infoList.add(new Pair("信号强度", signalDbmText));

            String signalLevelText;
            if (rssi < 0) {
                signalLevelText = String.valueOf(levelRaw);
            } else {
                signalLevelText = "--";
            }
            infoList.add(new Pair("信号等级", signalLevelText));

            infoList.add(new Pair("频段", band));

            String frequencyText;
            if (freqValue > 0) {
                frequencyText = freqValue + " MHz";
            } else {
                frequencyText = "--";
            }
            infoList.add(new Pair("频率", frequencyText));

            infoList.add(new Pair("信道", channel));

            String speedText;
            if (linkSpeed > 0) {
                speedText = linkSpeed + " Mbps";
            } else {
                speedText = "--";
            }
            infoList.add(new Pair("链路速率", speedText));

            // Android reports 02:00:00:00:00:00 when the BSSID is hidden.
            String bssid = "--";
            if (wifiInfo != null) {
                String bssidVal = wifiInfo.getBSSID();
                if (bssidVal != null) {
                    // An empty BSSID is treated like the hidden value and also shows --.
                    if (bssidVal.length() <= 0 || bssidVal.equals("02:00:00:00:00:00")) {
                        bssidVal = null;
                    }
                    if (bssidVal != null) {
                        bssid = bssidVal;
                    }
                }
            }
            infoList.add(new Pair("BSSID", bssid));

            infoList.add(new Pair("IP 地址", ipText));

            String gatewayText;
            if (dhcp != null) {
                gatewayText = intToIpString(dhcp.gateway);
            } else {
                gatewayText = "--";
            }
            infoList.add(new Pair("网关", gatewayText));

            String netmaskText;
            if (dhcp != null) {
                netmaskText = intToIpString(dhcp.netmask);
            } else {
                netmaskText = "--";
            }
            infoList.add(new Pair("子网掩码", netmaskText));

            String dns1Text;
            if (dhcp != null) {
                dns1Text = intToIpString(dhcp.dns1);
            } else {
                dns1Text = "--";
            }
            infoList.add(new Pair("DNS 1", dns1Text));

            String dns2Text;
            if (dhcp != null) {
                dns2Text = intToIpString(dhcp.dns2);
            } else {
                dns2Text = "--";
            }
            infoList.add(new Pair("DNS 2", dns2Text));

            String dhcpServerText;
            if (dhcp != null) {
                dhcpServerText = intToIpString(dhcp.serverAddress);
            } else {
                dhcpServerText = "--";
            }
            infoList.add(new Pair("DHCP 服务器", dhcpServerText));

            // Connected snapshot. The order of infoList is the display order on the Wi-Fi tab.
            wifiState = new WifiSnapshot(true, ssidLabel, rssi, levelRaw, infoList);
        } catch (Exception ignored) {
        }
    }

    /**
     * Spacer that fills the width (-1). LayoutParamsHelper.setSize receives heightDp as the
     * height.
     */
    public final View buildSpacer(int heightDp) {
        View view = new View(this);
        LayoutParamsHelper.setSize(view, -1, heightDp);
        return view;
    }

    /**
     * Each theme colour helper picks one of two fixed colours through ThemeUtils.isDarkMode. Views
     * take the colour current when they are built, so a theme change shows only after a rebuild.
     */
    public final int colorText() {
        return ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 4294178038L : 4280427042L);
    }

    public final int colorMuted() {
        return ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 4285231232L : 4287137928L);
    }

    public final int colorAccent() {
        return ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 4284524026L : 4279922431L);
    }

    /**
     * Returns the same pair of colours as the window and root background set in onCreate.
     */
    public final int colorCard() {
        return ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 4279177493L : 4294441210L);
    }

    public final int colorSuccess() {
        return ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 4281582733L : 4278229350L);
    }

    public final int colorWarning() {
        return ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 4294948685L : 4294286859L);
    }
}
