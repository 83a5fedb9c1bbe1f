/*
 * Builds a screen, entirely in code, for looking up a live room by a numeric user ID or room ID,
 * and draws one of five states into a single content container. The state lives in isLoading,
 * resultMessage, resultJson and historyList. refreshContent empties the container and redraws it
 * from those fields in a fixed priority: loading, then error message, then result card, then
 * history chips, then an empty-state prompt. startQuery checks the input, switches to the loading
 * state and hands the ID to a background thread. parseRoomInfo turns a raw JSON string into a flat
 * object with the keys the result card reads, filling blank values with a placeholder. onCreate
 * must run first, because updateClearButton, updateTypeSelection and refreshContent all need the
 * view fields it assigns.
 */
package com.dorvitra.master.ui.tools.bilibililiveroom;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;

import widgets.ToastUtils;

import I8.Pair;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import a4.TextJoiner;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.R;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import http.HttpClient;
import http.HttpClientBuilder;

import o1.TextStyleUtils;

import org.json.JSONObject;

import drawables.DrawableUtils;

import v8.DocType;

import w3.ActionClickListener;
import w3.RoomClickListener;

/**
 * The view fields below stay null until onCreate assigns them, and most methods that read them
 * throw a Kotlin uninitialized-property exception if they are still null.
 */
public final class BilibiliLiveRoomActivity extends BaseActivity {
    /**
     * Shown only while the ID field holds text. Its visibility is recomputed by updateClearButton
     * on every refreshContent call.
     */
    public ImageView clearButton;
    /**
     * The one container that refreshContent empties and refills. Every state the screen shows is
     * drawn inside it.
     */
    public LinearLayout contentFrame;
    public EditText idEditText;
    /**
     * Read once in onCreate. Every themed colour choice picks the dark or light member from this
     * flag, so a later system theme change restyles nothing until the activity is created again.
     */
    public boolean isDarkMode;
    /**
     * Checked first in refreshContent, so while it is true neither resultMessage nor resultJson
     * can appear. Whatever ends a query must set it back to false for the outcome to show.
     */
    public boolean isLoading;
    public TextView midTypeView;
    public TextView roomTypeView;
    /**
     * Read only through optString by key, so a missing key renders as an empty string. The keys
     * refreshContent reads are the twelve that parseRoomInfo writes.
     */
    public JSONObject resultJson;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Each colour is a long literal turned into an int by ColorUtils.toColorInt. The light and
     * dark members that follow are used in pairs, chosen by isDarkMode.
     */
    public final int accentColor = ColorUtils.toColorInt(4279922431L);
    public final int lightBackgroundColor = ColorUtils.toColorInt(4294309883L);
    public final int darkBackgroundColor = ColorUtils.toColorInt(4279177493L);
    public final int lightSelectedColor = -1;
    public final int darkSelectedColor = ColorUtils.toColorInt(4279704096L);
    public final int lightPrimaryTextColor = ColorUtils.toColorInt(4280230697L);
    public final int darkPrimaryTextColor = ColorUtils.toColorInt(4294178038L);
    public final int lightSecondaryTextColor = ColorUtils.toColorInt(4285231744L);
    public final int darkSecondaryTextColor = ColorUtils.toColorInt(4288324786L);
    public final int lightHintTextColor = ColorUtils.toColorInt(4287600030L);
    public final int darkHintTextColor = ColorUtils.toColorInt(4285231232L);
    public final int lightCardColor = ColorUtils.toColorInt(4294112245L);
    public final int darkCardColor = ColorUtils.toColorInt(4281084976L);
    public final int lightDividerColor = ColorUtils.toColorInt(4293849847L);
    public final int darkDividerColor = ColorUtils.toColorInt(4280954422L);
    /**
     * Only the exact strings "mid" and "room_id" are compared against in this class. "mid" is the
     * starting mode, which matches the hint that onCreate gives the input field.
     */
    public String queryType = "mid";
    /**
     * A non-empty value puts refreshContent into the error state. The empty string means there is
     * no message.
     */
    public String resultMessage = "";
    /**
     * A raw list whose elements are cast to String in refreshContent, so any non-String element
     * throws ClassCastException during the redraw. Chips appear in the list's iteration order.
     */
    public final ArrayList historyList = new ArrayList();
    /**
     * Built once per activity instance in the constructor, because the field is final.
     */
    public final HttpClient httpClient;

    public BilibiliLiveRoomActivity() {
        // The connect timeout is 10 seconds. The 15-second value is passed with the builder to
        // LayoutUtils.withReadTimeout, and that call's return value becomes the client.
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, unit);
        httpClient = LayoutUtils.withReadTimeout(builder, 15L, unit, builder);
    }

    /**
     * Maps null, or an object whose toString returns null, to "". Anything else becomes its
     * toString: Integer 123 gives "123", and JSONObject.NULL gives the literal "null", so JSON
     * nulls survive as text instead of becoming empty.
     */
    public static String toSafeString(Object value) {
        String s;
        return (value == null || (s = value.toString()) == null) ? "" : s;
    }

    /**
     * Multiplies by the screen density and truncates toward zero. At density 2.75, 20 dp gives 55
     * px and 3 dp gives 8.25, stored as 8 px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Both text-colour getters pick their member from isDarkMode at call time, so views created
     * after a theme flag change would differ from older ones.
     */
    public final int getPrimaryTextColor() {
        return this.isDarkMode ? this.darkPrimaryTextColor : this.lightPrimaryTextColor;
    }

    public final int getSecondaryTextColor() {
        return this.isDarkMode ? this.darkSecondaryTextColor : this.lightSecondaryTextColor;
    }

    // Flag 8 adds a divider below the row, flag 16 hides the copy button.
    public static void addInfoRow(BilibiliLiveRoomActivity activity, LinearLayout linearLayout, String str, String str2, int i) {
        // Flags as used in this class: 8 gives a divider and a copy button, 24 (8|16) gives a
        // divider but no copy button, 16 gives neither, and 0 gives a copy button only.
        boolean showDivider = (i & 8) != 0;
        boolean showCopy = (i & 16) == 0;

        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        // The 20 dp side padding matches the divider's 20 dp side margins, so the divider lines up
        // with the row text.
        linearLayout2.setPadding(activity.dpToPx(20), activity.dpToPx(12), activity.dpToPx(20), activity.dpToPx(12));

        TextView label = new TextView(activity);
        label.setText(str);
        label.setTextSize(13.0f);
        label.setTextColor(activity.isDarkMode ? activity.darkHintTextColor : activity.lightHintTextColor);
        label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout2.addView(label);

        View spacer = new View(activity);
        // A 12 dp wide, 1 px high view that only keeps a fixed gap between the label and the
        // value.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(activity.dpToPx(12), 1));
        linearLayout2.addView(spacer);

        TextView valueView = new TextView(activity);
        valueView.setText(str2);
        valueView.setTextSize(15.0f);
        valueView.setTypeface(Typeface.DEFAULT_BOLD);
        valueView.setTextColor(activity.getPrimaryTextColor());
        valueView.setGravity(Gravity.RIGHT);
        valueView.setMaxLines(1);
        // The value is limited to one line. Label and copy button wrap their content, so the
        // weight of 1.0 passed here lets the value column take the remaining width.
        LayoutUtils.setEllipsizedParams(valueView, TextUtils.TruncateAt.END, 0, -2, 1.0f);
        linearLayout2.addView(valueView);

        if (showCopy) {
            TextView copyBtn = new TextView(activity);
            copyBtn.setText("复制");
            copyBtn.setTextSize(12.0f);
            copyBtn.setTextColor(activity.accentColor);
            // The listener gets the row's value string and the mode 2. The same listener class is
            // built with mode 0 for history chips and mode 1 for the type buttons.
            copyBtn.setOnClickListener(new RoomClickListener(activity, str2, 2));
            copyBtn.setPadding(activity.dpToPx(6), activity.dpToPx(2), activity.dpToPx(6), activity.dpToPx(2));
            linearLayout2.addView(copyBtn);
        }

        // The row is added before its divider so that the divider sits below it.
        linearLayout.addView(linearLayout2);

        if (showDivider) {
            View divider = new View(activity);
            int color = activity.isDarkMode ? activity.darkDividerColor : activity.lightDividerColor;
            // The divider is requested with -1, which LayoutParams treats as MATCH_PARENT, and a
            // height of 1 px. The 20 dp side margins are set on the returned params, which are
            // then applied again.
            LinearLayout.LayoutParams params = LayoutParamsHelper.setBackgroundAndParams(divider, color, -1, 1);
            params.leftMargin = activity.dpToPx(20);
            params.rightMargin = activity.dpToPx(20);
            divider.setLayoutParams(params);
            linearLayout.addView(divider);
        }
    }

    /**
     * Returns null if the text is not a JSON object, if the uid or room_id key is absent, or on
     * any exception. For {"uid":5,"room_id":12,"title":""} it returns uid "5" and room_id "12",
     * with title and the other nine keys set to "未知". refreshContent tests for that placeholder to
     * hide optional rows.
     */
    public static JSONObject parseRoomInfo(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // has() is true even when the value is JSON null, so {"uid":null,"room_id":1} passes
            // this check and uid becomes "null".
            if (!root.has("uid") || !root.has("room_id")) return null;

            JSONObject payload = new JSONObject();
            // Each field is converted twice, once for the length test and once for the stored
            // value. A nested object or array is stored as its JSON text.
            payload.put("uid", toSafeString(root.opt("uid")).length() != 0 ? toSafeString(root.opt("uid")) : "未知");
            payload.put("room_id", toSafeString(root.opt("room_id")).length() != 0 ? toSafeString(root.opt("room_id")) : "未知");
            payload.put("short_id", toSafeString(root.opt("short_id")).length() != 0 ? toSafeString(root.opt("short_id")) : "未知");
            payload.put("attention", toSafeString(root.opt("attention")).length() != 0 ? toSafeString(root.opt("attention")) : "未知");
            payload.put("online", toSafeString(root.opt("online")).length() != 0 ? toSafeString(root.opt("online")) : "未知");
            payload.put("live_status", toSafeString(root.opt("live_status")).length() != 0 ? toSafeString(root.opt("live_status")) : "未知");
            payload.put("parent_area_name", toSafeString(root.opt("parent_area_name")).length() != 0 ? toSafeString(root.opt("parent_area_name")) : "未知");
            payload.put("area_name", toSafeString(root.opt("area_name")).length() != 0 ? toSafeString(root.opt("area_name")) : "未知");
            payload.put("title", toSafeString(root.opt("title")).length() != 0 ? toSafeString(root.opt("title")) : "未知");
            payload.put("description", toSafeString(root.opt("description")).length() != 0 ? toSafeString(root.opt("description")) : "未知");
            payload.put("live_time", toSafeString(root.opt("live_time")).length() != 0 ? toSafeString(root.opt("live_time")) : "未知");
            payload.put("tags", toSafeString(root.opt("tags")).length() != 0 ? toSafeString(root.opt("tags")) : "未知");
            return payload;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Starts a lookup. An empty input only shows a toast. Otherwise the state switches to loading,
     * the screen is redrawn, and the ID goes to a new thread.
     */
    public final void startQuery() {
        EditText editText = this.idEditText;
        if (editText == null) {
            // The Kotlin helper always throws, so the throw null after it is never reached. This
            // path runs only if startQuery is called before onCreate has set idEditText.
            Intrinsics.throwUninitializedPropertyAccessException("idEdit");
            throw null;
        }
        String value = LayoutParamsHelper.textOf(editText);
        // Only an empty value is rejected here. The numeric input type set in onCreate limits
        // which characters the keyboard offers.
        if (value.length() == 0) {
            // The prompt names the ID kind of the current queryType, and 1500 is passed as the
            // toast duration.
            ToastUtils.show(this, Intrinsics.areEqual(this.queryType, "mid") ? "请输入主播用户ID" : "请输入直播间ID", 1500L);
            return;
        }
        // Clearing the old message and result is not needed to show the loading text, because
        // isLoading already wins. It is needed so that a stale outcome does not reappear once
        // loading ends.
        this.isLoading = true;
        this.resultMessage = "";
        this.resultJson = null;
        // The redraw happens before the thread starts, so the loading text is drawn on the UI
        // thread before any background work can change the state fields.
        refreshContent();
        // The thread's runnable receives this activity, the mode 3 and the entered ID.
        new Thread(new DocType(this, 3, value)).start();
    }

    /**
     * Requires onCreate to have assigned both clearButton and idEditText. In this class it runs
     * from refreshContent, so the button follows the text length at each redraw.
     */
    public final void updateClearButton() {
        ImageView imageView = this.clearButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clearBtn");
            throw null;
        }
        EditText editText = this.idEditText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("idEdit");
            throw null;
        }
        // GONE rather than invisible lets the input field take back
        // the button's width.
        imageView.setVisibility(TextJoiner.textLength(editText, "getText(...)") > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Restyles both type buttons from queryType. It must be called again after any change to
     * queryType. A value other than "mid" or "room_id" leaves both buttons unselected.
     */
    public final void updateTypeSelection() {
        TextView textView = this.midTypeView;
        GradientDrawable roomBackground = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("typeMid");
            throw null;
        }
        // The selected button gets the accent colour and bold type, and the other gets the
        // secondary colour and the normal typeface.
        textView.setTextColor(Intrinsics.areEqual(this.queryType, "mid") ? this.accentColor : getSecondaryTextColor());
        TextView textView2 = this.midTypeView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("typeMid");
            throw null;
        }
        textView2.setTypeface(Intrinsics.areEqual(this.queryType, "mid") ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        TextView textView3 = this.midTypeView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("typeMid");
            throw null;
        }
        GradientDrawable midBackground;
        if (Intrinsics.areEqual(this.queryType, "mid")) {
            // A fresh rounded drawable with an 8 dp radius is built on every call instead of being
            // shared between the two buttons.
            midBackground = new GradientDrawable();
            midBackground.setColor(this.isDarkMode ? this.darkSelectedColor : this.lightSelectedColor);
            midBackground.setCornerRadius(dpToPx(8));
        } else {
            // Setting a null background removes the previous highlight. Without it, both buttons
            // would stay highlighted after a switch.
            midBackground = null;
        }
        textView3.setBackground(midBackground);
        TextView textView4 = this.roomTypeView;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("typeRoom");
            throw null;
        }
        textView4.setTextColor(Intrinsics.areEqual(this.queryType, "room_id") ? this.accentColor : getSecondaryTextColor());
        TextView textView5 = this.roomTypeView;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("typeRoom");
            throw null;
        }
        textView5.setTypeface(Intrinsics.areEqual(this.queryType, "room_id") ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        TextView textView6 = this.roomTypeView;
        if (textView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("typeRoom");
            throw null;
        }
        // roomBackground starts as null at its declaration, so when room_id is not selected the
        // button's background is cleared.
        if (Intrinsics.areEqual(this.queryType, "room_id")) {
            roomBackground = new GradientDrawable();
            roomBackground.setColor(this.isDarkMode ? this.darkSelectedColor : this.lightSelectedColor);
            roomBackground.setCornerRadius(dpToPx(8));
        }
        textView6.setBackground(roomBackground);
    }

    /**
     * Rebuilds the whole content area from the state fields each time. Because it touches views,
     * it must run on the UI thread.
     */
    public final void refreshContent() {
        int backgroundColor2;
        int backgroundColor3;
        // This runs before the contentFrame null check, so calling refreshContent before onCreate
        // throws here instead of returning quietly.
        updateClearButton();
        LinearLayout linearLayout = this.contentFrame;
        if (linearLayout == null) {
            return;
        }
        // Views are never reused. Each call starts from an empty container.
        linearLayout.removeAllViews();
        if (this.isLoading) {
            LinearLayout linearLayout2 = this.contentFrame;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            // The container's gravity persists between calls, so every branch sets its own: CENTER
            // for loading and error, TOP for the result and history.
            linearLayout2.setGravity(Gravity.CENTER);
            LinearLayout linearLayout3 = this.contentFrame;
            if (linearLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            TextView textView = new TextView(this);
            textView.setText("查询中...");
            textView.setTextSize(14.0f);
            textView.setTextColor(getSecondaryTextColor());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, dpToPx(40), 0, dpToPx(40));
            linearLayout3.addView(textView);
            return;
        }

        // The error state shows the message and a fixed hint line, with an 8 dp spacer between
        // them.
        if (this.resultMessage.length() > 0) {
            LinearLayout linearLayout4 = this.contentFrame;
            if (linearLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            linearLayout4.setGravity(Gravity.CENTER);
            LinearLayout linearLayout5 = this.contentFrame;
            if (linearLayout5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            TextView textView2 = new TextView(this);
            textView2.setText(this.resultMessage);
            textView2.setTextSize(14.0f);
            textView2.setTextColor(getSecondaryTextColor());
            textView2.setGravity(Gravity.CENTER);
            // There is no bottom padding here because the hint line below supplies the 40 dp
            // bottom gap.
            textView2.setPadding(dpToPx(24), dpToPx(40), dpToPx(24), 0);
            linearLayout5.addView(textView2);

            LinearLayout linearLayout6 = this.contentFrame;
            if (linearLayout6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            linearLayout6.addView(createSpacer(8));

            LinearLayout linearLayout7 = this.contentFrame;
            if (linearLayout7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            TextView textView3 = new TextView(this);
            textView3.setText("请检查输入的ID是否正确");
            textView3.setTextSize(13.0f);
            if (this.isDarkMode) {
                backgroundColor3 = this.darkHintTextColor;
            } else {
                backgroundColor3 = this.lightHintTextColor;
            }
            textView3.setTextColor(backgroundColor3);
            textView3.setGravity(Gravity.CENTER);
            textView3.setPadding(0, 0, 0, dpToPx(40));
            linearLayout7.addView(textView3);
            return;
        }

        if (this.resultJson != null) {
            LinearLayout linearLayout8 = this.contentFrame;
            if (linearLayout8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            linearLayout8.setGravity(Gravity.TOP);
            LinearLayout linearLayout10 = new LinearLayout(this);
            linearLayout10.setOrientation(LinearLayout.VERTICAL);
            // The card is given the selected colour for the theme, with 16 passed for the corner
            // size.
            linearLayout10.setBackground(DrawableUtils.roundedBackground(linearLayout10, this.isDarkMode ? this.darkSelectedColor : this.lightSelectedColor, 16, 0, 0));
            LinearLayout linearLayout11 = new LinearLayout(this);
            linearLayout11.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout11.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout11.setPadding(dpToPx(20), dpToPx(16), dpToPx(20), 0);
            TextView textView4 = new TextView(this);
            textView4.setText("查询结果");
            textView4.setTextSize(16.0f);
            textView4.setTypeface(Typeface.DEFAULT_BOLD);
            textView4.setTextColor(getPrimaryTextColor());
            // The title takes weight 1, which pushes the status badge to the right end of the
            // header row.
            LayoutHelper.setWeightedParams(0, -2, 1.0f, textView4);
            linearLayout11.addView(textView4);

            // optString returns "" for a missing key, and that falls through to the default
            // branch.
            String optString = this.resultJson.optString("live_status");
            // "1" gives the error style, "2" the warning style, and "0" or any other value,
            // including the placeholder, the default style.
            Pair<String, String> result = switch (optString) {
                case "1" -> new Pair<>("直播中", "error");
                case "2" -> new Pair<>("轮播中", "warning");
                case "0" -> new Pair<>("未开播", "default");
                default -> new Pair<>("未知", "default");
            };

            String live_status_text = result.first;
            String live_status_type = result.second;
            int bgColor, textColor;
            // The badge's background and text colours are chosen from the style string and the
            // theme, giving six literal pairs in all.
            if (Intrinsics.areEqual(live_status_type, "error")) {
                if (this.isDarkMode) {
                    bgColor = ColorUtils.toColorInt(653816177L);
                    textColor = ColorUtils.toColorInt(4294472049L);
                } else {
                    bgColor = ColorUtils.toColorInt(450635302L);
                    textColor = ColorUtils.toColorInt(4292617766L);
                }
            } else if (Intrinsics.areEqual(live_status_type, "warning")) {
                if (this.isDarkMode) {
                    bgColor = ColorUtils.toColorInt(654032676L);
                    textColor = ColorUtils.toColorInt(4294688548L);
                } else {
                    bgColor = ColorUtils.toColorInt(450459398L);
                    textColor = ColorUtils.toColorInt(4292441862L);
                }
            } else {
                if (this.isDarkMode) {
                    bgColor = ColorUtils.toColorInt(647668914L);
                    textColor = ColorUtils.toColorInt(4288324786L);
                } else {
                    bgColor = ColorUtils.toColorInt(443249280L);
                    textColor = ColorUtils.toColorInt(4285231744L);
                }
            }

            TextView textView5 = new TextView(this);
            textView5.setText(live_status_text);
            textView5.setTextSize(12.0f);
            textView5.setTypeface(Typeface.DEFAULT_BOLD);
            textView5.setTextColor(textColor);
            textView5.setBackground(DrawableUtils.roundedBackground(textView5, bgColor, 4, 0, 0));
            textView5.setPadding(dpToPx(10), dpToPx(4), dpToPx(10), dpToPx(4));
            linearLayout11.addView(textView5);
            linearLayout10.addView(linearLayout11);

            String optString2 = this.resultJson.optString("uid");
            // uid and room_id are passed flag 8, so they are the only rows with a copy button.
            addInfoRow(this, linearLayout10, "主播ID", optString2, 8);

            String optString3 = this.resultJson.optString("room_id");
            addInfoRow(this, linearLayout10, "直播间ID", optString3, 8);

            String optString4 = this.resultJson.optString("short_id");
            // The short number row is skipped when it holds the placeholder or "0".
            if (!Intrinsics.areEqual(optString4, "未知") && !Intrinsics.areEqual(optString4, "0")) {
                addInfoRow(this, linearLayout10, "短号", optString4, 24);
            }

            String optString5 = this.resultJson.optString("attention");
            // These five rows are always shown, even when their value is the placeholder "未知".
            addInfoRow(this, linearLayout10, "粉丝数", optString5, 24);

            String optString6 = this.resultJson.optString("online");
            addInfoRow(this, linearLayout10, "人气值", optString6, 24);

            String optString7 = this.resultJson.optString("parent_area_name");
            addInfoRow(this, linearLayout10, "父分区", optString7, 24);

            String optString8 = this.resultJson.optString("area_name");
            addInfoRow(this, linearLayout10, "子分区", optString8, 24);

            String optString9 = this.resultJson.optString("title");
            addInfoRow(this, linearLayout10, "标题", optString9, 24);

            String optString10 = this.resultJson.optString("description");
            // Description, start time and tags are skipped when they hold the placeholder or are
            // empty. Empty happens when resultJson lacks the key, since optString returns "".
            if (!Intrinsics.areEqual(optString10, "未知")) {
                if (optString10.length() > 0) {
                    addInfoRow(this, linearLayout10, "描述", optString10, 24);
                }
            }

            String optString11 = this.resultJson.optString("live_time");
            if (!Intrinsics.areEqual(optString11, "未知")) {
                if (optString11.length() > 0) {
                    addInfoRow(this, linearLayout10, "开播时间", optString11, 24);
                }
            }

            String optString12 = this.resultJson.optString("tags");
            if (!Intrinsics.areEqual(optString12, "未知")) {
                if (optString12.length() > 0) {
                    // Flag 16 leaves this row with no divider and no copy button.
                    addInfoRow(this, linearLayout10, "标签", optString12, 16);
                }
            }

            // The card is attached only after all of its rows are built.
            LinearLayout linearLayout12 = this.contentFrame;
            if (linearLayout12 != null) {
                linearLayout12.addView(linearLayout10);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
        }

        LinearLayout linearLayout13 = this.contentFrame;
        if (linearLayout13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        // This point is reached only when the screen is not loading and has no message and no
        // result.
        linearLayout13.setGravity(Gravity.TOP);

        // The history block shows a header with a clear link, a 10 dp gap, one row of chips and a
        // 24 dp gap.
        if (!this.historyList.isEmpty()) {
            LinearLayout linearLayout14 = this.contentFrame;
            if (linearLayout14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }

            LinearLayout linearLayout15 = new LinearLayout(this);
            linearLayout15.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout15.setGravity(Gravity.CENTER_VERTICAL);

            TextView textView6 = new TextView(this);
            textView6.setText("历史查询");
            textView6.setTextSize(14.0f);
            textView6.setTypeface(Typeface.DEFAULT_BOLD);
            textView6.setTextColor(getPrimaryTextColor());
            LayoutHelper.setWeightedParams(0, -2, 1.0f, textView6);
            linearLayout15.addView(textView6);

            TextView textView7 = new TextView(this);
            textView7.setText("清空");
            textView7.setTextSize(12.0f);
            if (this.isDarkMode) {
                backgroundColor2 = this.darkHintTextColor;
            } else {
                backgroundColor2 = this.lightHintTextColor;
            }
            textView7.setTextColor(backgroundColor2);
            // The clear link's listener uses mode 0. The other ActionClickListener modes are 1 for
            // the clear-input button, 2 for the query button and 3 for the back button.
            textView7.setOnClickListener(new ActionClickListener(this, 0));
            textView7.setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4));
            linearLayout15.addView(textView7);
            linearLayout14.addView(linearLayout15);

            LinearLayout linearLayout16 = this.contentFrame;
            if (linearLayout16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            linearLayout16.addView(createSpacer(10));

            LinearLayout linearLayout18 = new LinearLayout(this);
            linearLayout18.setOrientation(LinearLayout.HORIZONTAL);

            // Each entry becomes a rounded chip followed by an 8 dp spacer, including after the
            // last chip. All chips share one horizontal row with no wrapping.
            Iterator it = this.historyList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                TextView textView8 = new TextView(this);
                textView8.setText((String) next);
                textView8.setTextSize(13.0f);
                textView8.setTextColor(getSecondaryTextColor());
                textView8.setBackground(DrawableUtils.roundedBackground(textView8, this.isDarkMode ? this.darkCardColor : this.lightCardColor, 20, 0, 0));
                textView8.setPadding(dpToPx(14), dpToPx(8), dpToPx(14), dpToPx(8));
                // The chip's listener gets the entry text and mode 0.
                textView8.setOnClickListener(new RoomClickListener(this, (String) next, 0));
                linearLayout18.addView(textView8);

                View view = new View(this);
                view.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(8), 1));
                linearLayout18.addView(view);
            }

            LinearLayout linearLayout17 = this.contentFrame;
            if (linearLayout17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            linearLayout17.addView(linearLayout18);

            LinearLayout linearLayout19 = this.contentFrame;
            if (linearLayout19 != null) {
                // The return skips the empty-state prompt whenever there is history.
                linearLayout19.addView(createSpacer(24));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
        }

        // The prompt is the last fallback, shown with no history, no result, no message and no
        // loading.
        LinearLayout linearLayout20 = this.contentFrame;
        if (linearLayout20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        TextView textView9 = new TextView(this);
        textView9.setText("输入ID查询直播间信息");
        textView9.setTextSize(14.0f);
        textView9.setTextColor(getSecondaryTextColor());
        textView9.setGravity(Gravity.CENTER);
        textView9.setPadding(0, dpToPx(60), 0, dpToPx(60));
        linearLayout20.addView(textView9);
    }

    /**
     * Gives a 1 px wide, i-dp high view for vertical gaps. At density 2, createSpacer(10) is 20 px
     * high.
     */
    public final View createSpacer(int i) {
        View space = new View(this);
        space.setLayoutParams(new LinearLayout.LayoutParams(1, dpToPx(i)));
        return space;
    }

    /**
     * Zero width with weight 1 makes the type buttons share the container equally, so the two
     * calls in onCreate split it in half. The button is already added to the container when it is
     * returned.
     */
    public final TextView createTypeButton(LinearLayout container, String label, String typeValue) {
        TextView button = new TextView(this);
        button.setText(label);
        button.setTextSize(14.0f);
        button.setGravity(Gravity.CENTER);
        // The button's listener gets the type string and mode 1.
        button.setOnClickListener(new RoomClickListener(this, typeValue, 1));
        button.setLayoutParams(new LinearLayout.LayoutParams(0, dpToPx(40), 1.0f));
        container.addView(button);
        return button;
    }

    /**
     * Builds the whole view tree: a top bar, then a scroll view holding the type toggle, the
     * search row and the content frame. It then draws the first state.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read before any colour is chosen, because every themed ternary below depends on it.
        this.isDarkMode = ThemeUtils.isDarkMode(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(this.isDarkMode ? this.darkBackgroundColor : this.lightBackgroundColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(this.isDarkMode ? this.darkBackgroundColor : this.lightBackgroundColor));

        Window window = getWindow();
        View document = getWindow().getDecorView();
        WindowInsetsHelper helper = new WindowInsetsHelper(document);
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, helper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, helper, 0) : new InsetsControllerApi30(window, helper, 0)).setLightStatusBars(!this.isDarkMode);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The root stacks the top bar above the scroll view that fills the rest of the screen.
        linearLayout.setBackgroundColor(this.isDarkMode ? this.darkBackgroundColor : this.lightBackgroundColor);

        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setBackgroundColor(this.isDarkMode ? this.darkBackgroundColor : this.lightBackgroundColor);
        linearLayout2.setPadding(0, dpToPx(4), 0, dpToPx(4));

        ImageView backButton = new ImageView(this);
        backButton.setImageResource(R.drawable.ic_arrow_back_ios);
        backButton.setColorFilter(getPrimaryTextColor());
        backButton.setOnClickListener(new ActionClickListener(this, 3));
        backButton.setContentDescription("返回");
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        // The back button is a 48 dp square, and its listener uses mode 3.
        backButton.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48)));
        linearLayout2.addView(backButton);

        TextView titleView = new TextView(this);
        titleView.setText("B站直播间查询");
        titleView.setTextSize(17.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(getPrimaryTextColor());
        titleView.setGravity(Gravity.CENTER);
        // The title takes weight 1, so it fills the bar beside the back button, with its text
        // centred.
        LayoutHelper.setWeightedParams(0, -1, 1.0f, titleView);
        linearLayout2.addView(titleView);
        linearLayout.addView(linearLayout2);

        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(20));

        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setBackground(DrawableUtils.roundedBackground(linearLayout4, this.isDarkMode ? this.darkCardColor : this.lightCardColor, 12, 0, 0));
        linearLayout4.setPadding(dpToPx(3), dpToPx(3), dpToPx(3), dpToPx(3));

        // Both fields are assigned before updateTypeSelection runs, because that method throws if
        // either is null.
        this.midTypeView = createTypeButton(linearLayout4, "主播ID", "mid");
        this.roomTypeView = createTypeButton(linearLayout4, "直播间ID", "room_id");
        updateTypeSelection();
        linearLayout3.addView(linearLayout4);

        linearLayout3.addView(createSpacer(12));

        LinearLayout linearLayout5 = new LinearLayout(this);
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout5.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout5.setBackground(DrawableUtils.roundedBackground(linearLayout5, this.isDarkMode ? this.darkCardColor : this.lightCardColor, 12, 0, 0));
        linearLayout5.setPadding(dpToPx(12), dpToPx(2), dpToPx(4), dpToPx(2));

        TextView searchIcon = new TextView(this);
        searchIcon.setText("\u2315");
        searchIcon.setTextSize(20.0f);
        searchIcon.setTextColor(getSecondaryTextColor());
        searchIcon.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(24), dpToPx(44)));
        linearLayout5.addView(searchIcon);

        EditText editText = new EditText(this);
        editText.setHint("请输入主播用户ID");
        editText.setTextSize(15.0f);
        editText.setHintTextColor(getSecondaryTextColor());
        editText.setTextColor(getPrimaryTextColor());
        // Numeric input matches IDs that are plain numbers.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setBackgroundColor(0);
        editText.setPadding(dpToPx(6), dpToPx(10), dpToPx(6), dpToPx(10));
        // Zero width with weight 1 lets the field take the width left between the icon, the clear
        // button and the query button.
        editText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        this.idEditText = editText;
        linearLayout5.addView(editText);

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_cake);
        imageView.setColorFilter(getSecondaryTextColor());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // The clear button starts GONE, because the field is empty at creation. Its listener uses
        // mode 1.
        imageView.setVisibility(View.GONE);
        imageView.setOnClickListener(new ActionClickListener(this, 1));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(32), dpToPx(44)));
        this.clearButton = imageView;
        linearLayout5.addView(imageView);

        TextView textView5 = new TextView(this);
        textView5.setText("查询");
        textView5.setTextSize(14.0f);
        TextStyleUtils.applyStyle(textView5, Typeface.DEFAULT_BOLD, -1, Gravity.CENTER);
        textView5.setBackground(DrawableUtils.roundedBackground(textView5, this.accentColor, 8, 0, 0));
        textView5.setPadding(dpToPx(18), dpToPx(10), dpToPx(18), dpToPx(10));

        // The query button is 40 dp high with 4 dp top and bottom margins inside the search row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(40));
        layoutParams.topMargin = dpToPx(4);
        layoutParams.bottomMargin = dpToPx(4);
        textView5.setLayoutParams(layoutParams);

        // The query button's listener uses mode 2.
        textView5.setOnClickListener(new ActionClickListener(this, 2));
        linearLayout5.addView(textView5);
        linearLayout3.addView(linearLayout5);

        linearLayout3.addView(createSpacer(16));

        LinearLayout linearLayout6 = new LinearLayout(this);
        linearLayout6.setOrientation(LinearLayout.VERTICAL);
        // contentFrame is assigned here, before the final refreshContent call, so that call draws
        // into it instead of returning early.
        this.contentFrame = linearLayout6;
        linearLayout3.addView(linearLayout6);
        scrollView.addView(linearLayout3);

        LayoutHelper.addWithParams(-1, -1, linearLayout, scrollView);
        setContentView(linearLayout);
        // With no result, message or history yet, this first redraw shows the empty-state prompt.
        refreshContent();
    }
}
