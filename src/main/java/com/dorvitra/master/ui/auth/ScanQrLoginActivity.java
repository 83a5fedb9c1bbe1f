/*
 * Builds a full-screen QR scanning screen entirely in code and turns scanned text into a login
 * action. When camera permission is held, it asks for a camera provider asynchronously and hands
 * the result to ScanTask on the main thread. Otherwise it covers the screen with a permission
 * prompt, and rebuilds the view once request code 100 is granted. handleScanResult sorts scanned
 * text into one of three handoffs: a password-scan path, a prefix followed by digits, or a
 * 32-character token. The scanInProgress latch keeps later results from triggering a second
 * handoff.
 */
package com.dorvitra.master.ui.auth;

import common.ButtonStyler;

import A2.LayoutParamsHelper;

import C2.LayoutBuilder;
import C2.MaskView;
import C2.PermissionResultCallback;
import C2.ScanClickListener;
import C2.ScanCodeAction;
import C2.ScanTask;
import C2.ScanUiAction;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;
import common.StringDecoder;
import E8.ToastType;

import J8.MapUtils;

import O.PreviewView;

import com.google.zxing.DecodeHintType;

import kotlin.jvm.internal.Ref;

import com.google.zxing.common.HybridBinarizer;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import e.ActivityResultLauncherImpl;

import f.ActivityResultContract;

import f0.InsetsControllerApi26;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import kotlin.Pair;

public final class ScanQrLoginActivity extends BaseActivity {

    /**
     * These three views are reassigned on every createContentView call, so after a rebuild they
     * refer to the newest view tree.
     */
    public PreviewView previewView;
    public MaskView    maskView;
    public FrameLayout overlayLayout;
    /**
     * A single thread runs queued tasks one at a time in submission order; onDestroy shuts it
     * down, after which new submissions are rejected.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Set to the accepted 32-character token before the UI action is posted and the background
     * thread starts, so both can read it from the activity.
     */
    public String  loginToken;
    public JSONObject jsonResult;

    /**
     * Set before the camera provider is requested, so the provider listener is registered at most
     * once per activity instance.
     */
    public boolean permissionRequested = false;

    /**
     * Created in a field initializer, so it exists from construction on, with a
     * PermissionResultCallback bound to this activity.
     */
    public final ActivityResultLauncherImpl permissionLauncher = (ActivityResultLauncherImpl) j(new PermissionResultCallback(this), new ActivityResultContract(4));

    /**
     * Copies the pixels row by row (stride w) into an ARGB array, binarizes them with
     * HybridBinarizer, and decodes with TRY_HARDER for a slower, more thorough search. A 1080x1920
     * bitmap needs 2,073,600 ints, about 8.3 MB. Any exception, including no code being found,
     * yields null.
     */
    public static String decodeQrCode(Bitmap bitmap) {
        try {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
            com.google.zxing.BinaryBitmap binary = new com.google.zxing.BinaryBitmap(new HybridBinarizer(new com.google.zxing.RGBLuminanceSource(w, h, pixels)));
            return reader.decode(binary,
                    MapUtils.mapOf(new Pair(DecodeHintType.TRY_HARDER, Boolean.TRUE))).getText();
        } catch (Exception e) { return null; }
    }

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * Draws edge to edge: both bars are transparent and the decor no longer fits system windows,
     * which is why createContentView pads the top bar by the status bar height. The insets
     * controller is picked by SDK level (30+, 26 to 29, below 26), and passing false to
     * setAppearanceLightStatusBars keeps status bar icons light over the dark camera screen.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        e7.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        a1.SoftwareKeyboardControllerCompat decorController = new a1.SoftwareKeyboardControllerCompat(decorView);
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new f0.InsetsControllerApi30(window, decorController, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, decorController, 0)
                : new f0.InsetsControllerApi30(window, decorController, 0)).setAppearanceLightStatusBars(false);

        setContentView(createContentView());
    }

    @Override
    public final void onDestroy() {
        // The executor is shut down after super; tasks already queued still finish, but it accepts
        // no new ones.
        super.onDestroy();
        executor.shutdown();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. An empty grantResults array, as for an interrupted
        // request, counts as a denial: the activity shows an error toast and finishes.
        if (requestCode == 100) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Rebuilding replaces the whole view tree, so with the permission now held
                // createContentView takes the camera branch.
                setContentView(createContentView());
            } else {
                DimenUtils.showToast(this, "", ToastType.ERROR);
                finish();
            }
        }
    }

    /**
     * FrameLayout draws later children on top: preview, mask, top bar, bottom bar, the hidden
     * overlay, and last the permission screen when it is added. The root is returned unattached,
     * and the caller installs it with setContentView.
     */
    public final FrameLayout createContentView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(android.graphics.Color.BLACK);

        previewView = new PreviewView(this);
        previewView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(previewView);

        maskView = new MaskView(this);
        root.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout topBar = new FrameLayout(this);
        // Fades from 0x99 alpha black (153/255, about 60%) to transparent, top to bottom, so the
        // white back icon stays readable over a bright preview.
        topBar.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ColorUtils.argb(0x99000000L), 0x00000000}));
        topBar.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout topRow = new LinearLayout(this);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setGravity(Gravity.CENTER_VERTICAL);
        // The status bar height is added because the window draws behind the bar. For example, a
        // 72 px status bar plus 6 dp at density 3 (18 px) gives 90 px of top padding.
        topRow.setPadding(0, getStatusBarHeight() + DimenUtils.dp(this, 6), DimenUtils.dp(this, 16), DimenUtils.dp(this, 20));

        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(2131165320);
        // SRC_IN paints every non-transparent pixel of the icon white, whatever its own color.
        backBtn.setColorFilter(new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN));
        backBtn.setPadding(DimenUtils.dp(this, 8), DimenUtils.dp(this, 8), DimenUtils.dp(this, 8), DimenUtils.dp(this, 8));
        backBtn.setClickable(true);
        backBtn.setOnClickListener(v -> finish());
        backBtn.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40)));
        topRow.addView(backBtn);

        TextView titleTv = new TextView(this);
        LayoutParamsHelper.styleText(17, 0, titleTv, "", "sans-serif-medium");
        ViewGroup.MarginLayoutParams ltp =
                LayoutParamsHelper.createParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, -2, titleTv);
        ltp.setMarginStart(DimenUtils.dp(this, 4));
        titleTv.setLayoutParams(ltp);
        topRow.addView(titleTv);

        topBar.addView(topRow);
        root.addView(topBar);

        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        bottomBar.setGravity(Gravity.CENTER_HORIZONTAL);
        // Mirrors the top gradient from the bottom up. The 34 dp bottom padding is fixed and does
        // not use a measured navigation bar height, unlike the top bar.
        bottomBar.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{ColorUtils.argb(0x99000000L), 0x00000000}));
        bottomBar.setPadding(0, DimenUtils.dp(this, 12), 0, DimenUtils.dp(this, 34));
        bottomBar.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        TextView hintTv = new TextView(this);
        ButtonStyler.style(hintTv, "\u5c06\u4e8c\u7ef4\u7801\u653e\u5165\u6846\u5185\uff0c\u5373\u53ef\u81ea\u52a8\u626b\u63cf",
                13, 0xB3FFFFFFL);
        hintTv.setGravity(Gravity.CENTER);
        bottomBar.addView(hintTv);

        TextView useTokenBtn = new TextView(this);
        LayoutParamsHelper.styleText(14, 0, useTokenBtn, "", "sans-serif-medium");
        useTokenBtn.setTextColor(android.graphics.Color.WHITE);
        useTokenBtn.setGravity(Gravity.CENTER);
        GradientDrawable bd = LayoutBuilder.buildBackground(useTokenBtn, DimenUtils.dp(this, 14), DimenUtils.dp(this, 9), DimenUtils.dp(this, 14), DimenUtils.dp(this, 9));
        // The result is a pill shape: 0x33 alpha black fill (20%), 20 dp corners, and a 1 dp
        // stroke at 0x59 alpha white (about 35%).
        bd.setColor(ColorUtils.argb(0x33000000L));
        bd.setCornerRadius(DimenUtils.dp(this, 20));
        bd.setStroke(DimenUtils.dp(this, 1), ColorUtils.argb(0x59FFFFFFL));
        useTokenBtn.setBackground(bd);
        useTokenBtn.setClickable(true);
        // ScanClickListener is built with 1 here and with 2 on the permission screen's button;
        // that integer is the only difference between the two.
        useTokenBtn.setOnClickListener(new ScanClickListener(this, 1));
        LinearLayout.LayoutParams utp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        utp.topMargin = DimenUtils.dp(this, 14);
        useTokenBtn.setLayoutParams(utp);
        bottomBar.addView(useTokenBtn);

        root.addView(bottomBar);

        overlayLayout = new FrameLayout(this);
        // The 0x8A alpha is about 54% black. The overlay starts GONE, and because it is added
        // after both bars it covers them when it is shown.
        overlayLayout.setBackgroundColor(ColorUtils.argb(0x8A000000L));
        overlayLayout.setVisibility(View.GONE);
        overlayLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(overlayLayout);

        // ProcessCameraProvider.getInstance returns a future, and ScanTask runs as its listener on
        // the main executor once the provider is ready.
        if (U.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // If the provider was already requested, a rebuilt tree is returned without requesting
            // it again.
            if (permissionRequested) return root;
            permissionRequested = true;
            F.ListenableFuture providerFuture = N.ProcessCameraProvider.getInstance(this);
            providerFuture.addListener(new ScanTask(providerFuture, this), U.ContextCompat.getMainExecutor(this));
        } else {
            // Without the permission, the preview and mask are hidden and an opaque black screen
            // is added last, so it draws over every earlier child.
            previewView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            LinearLayout permView = new LinearLayout(this);
            permView.setOrientation(LinearLayout.VERTICAL);
            permView.setGravity(Gravity.CENTER);
            permView.setBackgroundColor(android.graphics.Color.BLACK);
            permView.setPadding(DimenUtils.dp(this, 32), getStatusBarHeight(), DimenUtils.dp(this, 32), DimenUtils.dp(this, 32));
            permView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView permIcon = new ImageView(this);
            permIcon.setImageResource(2131165545);
            permIcon.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 80), DimenUtils.dp(this, 80)));
            permView.addView(permIcon);

            TextView permTitle = new TextView(this);
            permTitle.setText("\u9700\u8981\u76f8\u673a\u6743\u9650");
            permTitle.setTextColor(android.graphics.Color.WHITE);
            permTitle.setTextSize(20);
            permTitle.setTypeface(Typeface.DEFAULT_BOLD);
            permTitle.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams ptp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ptp.topMargin = DimenUtils.dp(this, 32);
            permTitle.setLayoutParams(ptp);
            permView.addView(permTitle);

            TextView permDesc = new TextView(this);
            permDesc.setText("\u626b\u4e00\u626b\u9700\u8981\u4f7f\u7528\u76f8\u673a\u626b\u63cf\u4e8c\u7ef4\u7801\uff0c\u8bf7\u6388\u6743\u76f8\u673a\u6743\u9650");
            permDesc.setTextColor(ColorUtils.argb(0xB3FFFFFFL));
            permDesc.setTextSize(14);
            LinearLayout.LayoutParams pdp =
                    LayoutParamsHelper.createLinearParams(Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, permDesc);
            pdp.topMargin = DimenUtils.dp(this, 16);
            permDesc.setLayoutParams(pdp);
            permView.addView(permDesc);

            TextView goSetBtn = new TextView(this);
            goSetBtn.setText("");
            goSetBtn.setGravity(Gravity.CENTER);
            goSetBtn.setTextColor(android.graphics.Color.WHITE);
            goSetBtn.setTextSize(16);
            goSetBtn.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            android.graphics.drawable.GradientDrawable goBg = new android.graphics.drawable.GradientDrawable();
            // The button is an opaque fill with 22 dp corners and 48 dp horizontal padding, set 48
            // dp below the description.
            goBg.setColor(ColorUtils.argb(0xFF1A6EFFL));
            goBg.setCornerRadius(DimenUtils.dp(this, 22));
            goSetBtn.setBackground(goBg);
            goSetBtn.setPadding(DimenUtils.dp(this, 48), DimenUtils.dp(this, 13), DimenUtils.dp(this, 48), DimenUtils.dp(this, 13));
            goSetBtn.setClickable(true);
            goSetBtn.setOnClickListener(new ScanClickListener(this, 2));
            LinearLayout.LayoutParams gtp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gtp.topMargin = DimenUtils.dp(this, 48);
            goSetBtn.setLayoutParams(gtp);
            permView.addView(goSetBtn);

            root.addView(permView);
        }
        return root;
    }

    /**
     * In this file it is only ever set to true, and once true every later handleScanResult call
     * returns at its first line.
     */
    public boolean scanInProgress = false;
    /**
     * Epoch milliseconds of the last "unrecognized code" toast, used to throttle repeats.
     */
    public long lastToastTime = 0;

    /**
     * The checks run in a fixed order: password path, prefix plus digits, then token. The first
     * match hands off and returns; runOnUiThread runs the action at once when already on the UI
     * thread and posts it otherwise.
     */
    public final void handleScanResult(String raw) {
        if (scanInProgress) return;

        // This branch does not set scanInProgress, so each repeated result containing the path
        // posts another ScanUiAction.
        if (raw.contains("/password/scan/")) {
            runOnUiThread(new ScanUiAction(this, 1));
            return;
        }

        // Only the digits right after the first occurrence of the prefix are kept. If "12345abc"
        // follows the prefix, the loop stops at 'a' with end 5 and keeps "12345". A non-digit
        // first character leaves end at 0, so the text falls through to the token checks.
        String prefix = StringDecoder.decode("");
        if (raw.contains(prefix)) {
            String mac = raw.substring(raw.indexOf(prefix) + prefix.length());
            int end = 0;
            for (int i = 0; i < mac.length(); i++) {
                if (Character.isDigit(mac.charAt(i))) end = i + 1;
                else break;
            }
            mac = mac.substring(0, end);
            if (mac.length() > 0) {
                // The latch is set before posting, so results arriving while ScanCodeAction is
                // pending are ignored.
                scanInProgress = true;
                runOnUiThread(new ScanCodeAction(this, mac, 0));
                return;
            }
        }

        // A login token is either the "token=" parameter or the whole 32-character code
        Ref.ObjectRef extracted = new Ref.ObjectRef();

        if (raw.contains("token=")) {
            int tk = raw.indexOf("token=");
            if (tk >= 0) {
                // The 6 skips the length of "token=". The value is then cut at the first '&', so
                // later query parameters are dropped; with no '&' the rest of the string is kept.
                String val = raw.substring(tk + 6);
                for (int i = 0; i < val.length(); i++) {
                    if (val.charAt(i) == '&') { val = val.substring(0, i); break; }
                }
                extracted.element = val;
            }
        } else if (raw.length() == 32) {
            extracted.element = raw;
        }

        // Only an exact length of 32 is accepted. On success the latch is set, ScanUiAction(3) is
        // posted, and the work runs on a newly started thread rather than on the executor.
        if (extracted.element != null && !((String) extracted.element).isEmpty() && ((String) extracted.element).length() == 32) {
            scanInProgress = true;
            loginToken = (String) extracted.element;
            runOnUiThread(new ScanUiAction(this, 3));
            new Thread(new ScanTask(this, 0, extracted)).start();
            return;
        }

        long now = System.currentTimeMillis();
        // At most one toast per 2500 ms: after a toast at time t, one at t+2000 is suppressed,
        // exactly t+2500 is also suppressed, and t+2600 shows. The first failure always toasts
        // because lastToastTime starts at 0.
        if (now - lastToastTime > 2500) {
            lastToastTime = now;
            runOnUiThread(() -> DimenUtils.showToast(this, "", ToastType.ERROR));
        }
    }

    /**
     * Reads the framework's status_bar_height dimension. If the lookup returns 0, it falls back to
     * 28 dp, truncated to an int; at density 2.75 that is 77 px.
     */
    public final int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : (int) (28 * getResources().getDisplayMetrics().density);
    }
}
