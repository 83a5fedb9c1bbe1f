/*
 * Builds a two-tab screen, entirely in code, that lists files received and files sent for the
 * signed-in user. onCreate creates the top bar, the tab bar, a scrolling list container and an
 * empty-state text, and keeps them in fields. It then calls loadFiles, which reads the stored auth
 * token, sets the loading flag and hands the token to a background task. refreshList is the one
 * rendering path: it restyles both tabs from selectedTab and rebuilds every card from
 * receivedFiles, sentFiles and loading, so a change to those fields shows only after another
 * refreshList call. The static helpers parseReceivedFiles, parseSentFiles, createHttpClient and
 * fetchJson touch no view state, and fetchJson runs a blocking request.
 */
package com.dorvitra.master.ui.files;

import base.BaseActivity;

import r1.HttpRequestBuilder;

import calls.HttpCall;

import common.ClickAction;
import theme.ThemeUtils;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import drawables.DrawableUtils;

import functions.Callback;

import http.HttpClient;
import http.HttpClientBuilder;
import http.HttpResponse;

import a1.WindowInsetsHelper;

import kotlin.collections.EmptyList;

import C2.LayoutUtils;

import prefs.PrefsStore;

import request.HttpRequest;

import responses.HttpResponseBody;

import tasks.TaskUtils;

import styling.TextStyler;

import transfer.ClickWrapper;
import transfer.FileActionListener;
import transfer.ReceivedFile;
import transfer.SentFile;
import transfer.TabListener;

import tuples.DateTriple;

import E8.ColorUtils;
import E8.DimenUtils;
import common.StringDecoder;

import widgets.BackClickListener;
import A2.LayoutParamsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in public fields so code outside this class, such as the tab and click
 * listeners given `this`, can reach it.
 */
public final class ReceivedFilesActivity extends BaseActivity {

    /**
     * Null until onCreate assigns it, which is why refreshList checks it before use.
     */
    public TextView emptyView;
    /**
     * Vertical layout inside the ScrollView that holds one card per file; refreshList empties and
     * refills it on each call.
     */
    public LinearLayout listContainer;
    /**
     * Tab views are created in onCreate; refreshList recolours them but never replaces them.
     */
    public TextView receivedTab;
    public TextView sentTab;
    /**
     * Starts as the Kotlin empty-list singleton, so isEmpty and iteration in refreshList work
     * before any data has arrived.
     */
    public List receivedFiles = EmptyList.INSTANCE;
    public List sentFiles = EmptyList.INSTANCE;
    /**
     * While true, refreshList shows only the empty-state text and hides the list. loadFiles sets
     * it to true before starting the fetch.
     */
    public boolean loading;
    /**
     * Value 0 selects the received tab. For content, refreshList treats any other value as the
     * sent tab, but it highlights the sent tab only when the value is exactly 1.
     */
    public int selectedTab;

    /**
     * Index of the received tab, matching the initial value of selectedTab.
     */
    public static final int INITIAL_TAB = 0;

    /**
     * Returns a circular badge holding the first character of name, or "?" when name is empty. The
     * badge is a square of 48dp converted to pixels and truncated by the int cast; at density
     * 2.625, 48 × 2.625 = 126 px.
     */
    public final LinearLayout createAvatarView(String name) {
        String initial = "?";
        // An empty name is turned into null so that the default "?" initial is kept.
        if (name.length() <= 0) {
            name = null;
        }
        if (name != null) {
            if (name.length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            initial = String.valueOf(name.charAt(0));
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setGravity(Gravity.CENTER);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The circle fill and the letter colour each come from a light/dark pair resolved through
        // pickThemeColor at build time.
        gradientDrawable.setColor(pickThemeColor(ColorUtils.color(0xFFE8EFFBL), ColorUtils.color(0xFF2A2E35L)));
        // Shape 1 is GradientDrawable.OVAL; on a square view it draws a circle.
        gradientDrawable.setShape(1);
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (48 * getResources().getDisplayMetrics().density), (int) (48 * getResources().getDisplayMetrics().density)));
        TextView textView = new TextView(this);
        textView.setText(initial);
        textView.setTextSize(18.0f);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textView.setTextColor(pickThemeColor(ColorUtils.color(0xFF1A6EFFL), ColorUtils.color(0xFF4C9BFFL)));
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * Builds a rounded button. A filled button takes the accent fill. An outlined one gets a
     * transparent fill (colour 0) and a 1-pixel stroke in the same colour int passed to
     * roundedBackground. The callback is wrapped in a ClickWrapper with tag 1.
     */
    public final TextView createActionButton(String text, boolean filled, Callback action) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(14.0f);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textView.setGravity(Gravity.CENTER);
        GradientDrawable roundedBackground = LayoutParamsHelper.roundedBackground(textView, filled ? -1 : -65536);
        int fillColor;
        if (filled) {
            fillColor = pickThemeColor(ColorUtils.color(0xFF1A6EFFL), ColorUtils.color(0xFF4C9BFFL));
        } else {
            fillColor = 0;
        }
        roundedBackground.setColor(fillColor);
        // Radius is 8dp truncated to whole pixels, so at density 1.5 it becomes 12 px.
        roundedBackground.setCornerRadius((int) (8 * getResources().getDisplayMetrics().density));
        if (!filled) {
            // The stroke is drawn only for outlined buttons, because filled ones already stand out
            // through the fill colour.
            roundedBackground.setStroke(1, -65536);
        }
        textView.setBackground(roundedBackground);
        textView.setClickable(true);
        // Tag 1 here and tag 2 in createTabButton are the only ways the two kinds of click handler
        // are told apart in this class.
        textView.setOnClickListener(new ClickWrapper(1, action));
        return textView;
    }

    /**
     * Chooses a colour pair by status: "pending", "downloaded", or any other value as the
     * fallback. Each background is the text colour's hue with alpha 0x1A (26 of 255, about 10%
     * opacity), which gives a faint tint behind solid text.
     */
    public final TextView createStatusBadge(String status) {
        DateTriple dateTriple;
        if (status.equals("pending")) {
            dateTriple = new DateTriple(Integer.valueOf(ColorUtils.color(0x1AFF9500L)), Integer.valueOf(ColorUtils.color(0xFFFF9500L)), "");
        } else if (status.equals("downloaded")) {
            dateTriple = new DateTriple(Integer.valueOf(ColorUtils.color(0x1A34C759L)), Integer.valueOf(ColorUtils.color(0xFF34C759L)), "");
        } else {
            dateTriple = new DateTriple(Integer.valueOf(ColorUtils.color(0x1A9CA3AFL)), Integer.valueOf(ColorUtils.color(0xFF9CA3AFL)), "");
        }
        // The DateTriple fields are untyped, so each value is cast back to its real type here.
        int backgroundColor = ((Number) dateTriple.first).intValue();
        int textColor = ((Number) dateTriple.second).intValue();
        String label = (String) dateTriple.third;
        TextView textView = new TextView(this);
        textView.setText(label);
        textView.setTextSize(12.0f);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textView.setTextColor(textColor);
        // pillBackground receives 8dp horizontal and 4dp vertical padding for the text inside the
        // pill.
        GradientDrawable pillBackground = LayoutUtils.pillBackground(textView, DimenUtils.dp(this, 8), DimenUtils.dp(this, 4), DimenUtils.dp(this, 8), DimenUtils.dp(this, 4));
        pillBackground.setColor(backgroundColor);
        // A 12dp radius on a view about 24dp tall rounds the ends into a pill shape.
        pillBackground.setCornerRadius(DimenUtils.dp(this, 12));
        textView.setBackground(pillBackground);
        return textView;
    }

    /**
     * Tab buttons have no background of their own; refreshList supplies colour, typeface and a
     * transparent background.
     */
    public final TextView createTabButton(String text, Callback action) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(15.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(true);
        textView.setOnClickListener(new ClickWrapper(2, action));
        return textView;
    }

    /**
     * Shared grey for file names, sizes and dates on every card.
     */
    public final int getSecondaryTextColor() {
        return pickThemeColor(ColorUtils.color(0xFF6B7280L), ColorUtils.color(0xFF9AA4B2L));
    }

    /**
     * Checks the dark-mode state on each call, so views built after a theme change pick up the new
     * mode. Views already built keep their colours until they are rebuilt.
     */
    public final int pickThemeColor(int lightColor, int darkColor) {
        return ThemeUtils.isDarkMode(this) ? darkColor : lightColor;
    }

    /**
     * Redraws the whole screen from the fields. The order of cases is: no token, then loading,
     * then the content of the selected tab.
     */
    public final void refreshList() {
        int accentColor = pickThemeColor(ColorUtils.color(0xFF1A6EFFL), ColorUtils.color(0xFF4C9BFFL));
        int secondaryTextColor = getSecondaryTextColor();
        // Accent colour and medium typeface mark the selected tab; the other tab gets the
        // secondary grey and the regular typeface.
        TextView receivedTabView = this.receivedTab;
        if (receivedTabView != null) {
            receivedTabView.setTextColor(this.selectedTab == 0 ? accentColor : secondaryTextColor);
        }
        TextView receivedTabText = this.receivedTab;
        if (receivedTabText != null) {
            receivedTabText.setTypeface(Typeface.create(this.selectedTab == 0 ? "sans-serif-medium" : "sans-serif", Typeface.NORMAL));
        }
        TextView sentTabView = this.sentTab;
        if (sentTabView != null) {
            // The sent tab is highlighted only when selectedTab is exactly 1, so any other value
            // leaves both tabs grey.
            sentTabView.setTextColor(this.selectedTab != 1 ? secondaryTextColor : accentColor);
        }
        TextView sentTabText = this.sentTab;
        if (sentTabText != null) {
            sentTabText.setTypeface(Typeface.create(this.selectedTab == 1 ? "sans-serif-medium" : "sans-serif", Typeface.NORMAL));
        }
        // Both tabs first lose any resource background and then get a fresh transparent
        // GradientDrawable with a zero-width stroke. This clears whatever background a tab had
        // before.
        TextView receivedTabResource = this.receivedTab;
        if (receivedTabResource != null) {
            receivedTabResource.setBackgroundResource(0);
        }
        TextView sentTabResource = this.sentTab;
        if (sentTabResource != null) {
            sentTabResource.setBackgroundResource(0);
        }
        TextView receivedTabBackground = this.receivedTab;
        if (receivedTabBackground != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(0);
            gradientDrawable.setStroke(0, 0);
            receivedTabBackground.setBackground(gradientDrawable);
        }
        TextView sentTabBackground = this.sentTab;
        if (sentTabBackground != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(0);
            gradientDrawable.setStroke(0, 0);
            sentTabBackground.setBackground(gradientDrawable);
        }
        LinearLayout container = this.listContainer;
        // Before onCreate has built the container, only the tab styling above takes effect.
        if (container != null) {
            // Every call discards all cards and builds them again, so the cost grows with the
            // number of files each time the tab changes or data arrives.
            container.removeAllViews();
            TextView emptyText = this.emptyView;
            if (emptyText != null) {
                // A missing token takes priority over loading and over any list data, so a
                // signed-out user never sees old cards.
                if (PrefsStore.getString(this, "flutter.auth_token") == null) {
                    emptyText.setText("");
                    emptyText.setVisibility(View.VISIBLE);
                    container.setVisibility(View.GONE);
                } else if (this.loading) {
                    emptyText.setText("");
                    emptyText.setVisibility(View.VISIBLE);
                    container.setVisibility(View.GONE);
                } else if (this.selectedTab == 0) {
                    if (this.receivedFiles.isEmpty()) {
                        emptyText.setText("暂无接收的文件");
                        emptyText.setVisibility(View.VISIBLE);
                        container.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        container.setVisibility(View.VISIBLE);
                        // Each received file becomes a vertical card with a header row, a footer
                        // row and, when pending, an action row.
                        Iterator it = this.receivedFiles.iterator();
                        while (it.hasNext()) {
                            ReceivedFile receivedFile = (ReceivedFile) it.next();
                            LinearLayout card = new LinearLayout(this);
                            card.setOrientation(LinearLayout.VERTICAL);
                            // 16dp padding on all sides, with a white card in light mode (-1 is
                            // 0xFFFFFFFF) and a dark fill in dark mode.
                            GradientDrawable paddingBackground = DrawableUtils.paddingBackground(card, DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));
                            paddingBackground.setColor(pickThemeColor(-1, ColorUtils.color(0xFF171A21L)));
                            paddingBackground.setCornerRadius(DimenUtils.dp(this, 12));
                            card.setBackground(paddingBackground);
                            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // A 12dp bottom margin separates cards from one another.
                            cardParams.bottomMargin = DimenUtils.dp(this, 12);
                            card.setLayoutParams(cardParams);
                            LinearLayout header = new LinearLayout(this);
                            header.setOrientation(LinearLayout.HORIZONTAL);
                            header.setGravity(Gravity.CENTER_VERTICAL);
                            // The avatar initial and the name line both come from the sender's
                            // username, which is empty when the JSON had no sender.
                            header.addView(createAvatarView(receivedFile.sender));
                            LinearLayout info = new LinearLayout(this);
                            info.setOrientation(LinearLayout.VERTICAL);
                            TextView nameView = new TextView(this);
                            LayoutParamsHelper.setTextStyle(16.0f, 0, nameView, receivedFile.sender, "sans-serif-medium");
                            nameView.setTextColor(pickThemeColor(ColorUtils.color(0xFF111827L), ColorUtils.color(0xFFF3F4F6L)));
                            nameView.setMaxLines(1);
                            TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
                            nameView.setEllipsize(truncateAt);
                            info.addView(nameView);
                            TextView fileNameView = new TextView(this);
                            fileNameView.setText(receivedFile.fileName);
                            fileNameView.setTextSize(14.0f);
                            fileNameView.setTextColor(getSecondaryTextColor());
                            fileNameView.setMaxLines(1);
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the file name fills
                            // the info column and is cut with an ellipsis at the end.
                            LinearLayout.LayoutParams ellipsizeParams = TextStyler.ellipsizeParams(fileNameView, truncateAt, -1, -2);
                            ellipsizeParams.topMargin = DimenUtils.dp(this, 4);
                            fileNameView.setLayoutParams(ellipsizeParams);
                            info.addView(fileNameView);
                            // Width 0 with weight 1 lets the info column take all space between
                            // the avatar and the size text, so long names ellipsize instead of
                            // pushing the size off screen.
                            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            infoParams.setMarginStart(DimenUtils.dp(this, 12));
                            info.setLayoutParams(infoParams);
                            header.addView(info);
                            TextView sizeView = new TextView(this);
                            sizeView.setText(receivedFile.fileSize);
                            sizeView.setTextSize(12.0f);
                            sizeView.setTextColor(getSecondaryTextColor());
                            header.addView(sizeView);
                            card.addView(header);
                            LinearLayout footer = new LinearLayout(this);
                            LinearLayout.LayoutParams footerParams = LayoutParamsHelper.linear(footer, 0, 16, -1, -2);
                            footerParams.topMargin = DimenUtils.dp(this, 12);
                            footer.setLayoutParams(footerParams);
                            TextView dateView = new TextView(this);
                            dateView.setText(receivedFile.createdAt);
                            dateView.setTextSize(12.0f);
                            dateView.setTextColor(getSecondaryTextColor());
                            footer.addView(dateView);
                            // A weight-1 spacer between the date and the badge pushes the badge to
                            // the right edge of the footer.
                            LayoutUtils.addSpacer(0, 1, 1.0f, footer, new View(this));
                            String status = receivedFile.status;
                            footer.addView(createStatusBadge(status));
                            card.addView(footer);
                            // Only pending files get action buttons. There are two 44dp buttons of
                            // equal weight with a 12dp gap: an outlined one with a
                            // FileActionListener tagged 0 and a filled one tagged 1.
                            if (status.equals("pending")) {
                                LinearLayout actions = new LinearLayout(this);
                                actions.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams actionsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                actionsParams.topMargin = DimenUtils.dp(this, 12);
                                actions.setLayoutParams(actionsParams);
                                actions.addView(createActionButton("", false, new FileActionListener(this, receivedFile, 0)), new LinearLayout.LayoutParams(0, DimenUtils.dp(this, 44), 1.0f));
                                actions.addView(new View(this), new LinearLayout.LayoutParams(DimenUtils.dp(this, 12), 1));
                                actions.addView(createActionButton("", true, new FileActionListener(this, receivedFile, 1)), new LinearLayout.LayoutParams(0, DimenUtils.dp(this, 44), 1.0f));
                                card.addView(actions);
                            }
                            container.addView(card);
                        }
                    }
                } else if (this.sentFiles.isEmpty()) {
                    emptyText.setText("暂无发送的文件");
                    emptyText.setVisibility(View.VISIBLE);
                    container.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.GONE);
                    container.setVisibility(View.VISIBLE);
                    Iterator it = this.sentFiles.iterator();
                    while (it.hasNext()) {
                        SentFile sentFile = (SentFile) it.next();
                        LinearLayout card = new LinearLayout(this);
                        card.setOrientation(LinearLayout.VERTICAL);
                        GradientDrawable paddingBackground = DrawableUtils.paddingBackground(card, DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));
                        paddingBackground.setColor(pickThemeColor(-1, ColorUtils.color(0xFF171A21L)));
                        paddingBackground.setCornerRadius(DimenUtils.dp(this, 12));
                        card.setBackground(paddingBackground);
                        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        cardParams.bottomMargin = DimenUtils.dp(this, 12);
                        card.setLayoutParams(cardParams);
                        LinearLayout header = new LinearLayout(this);
                        header.setOrientation(LinearLayout.HORIZONTAL);
                        header.setGravity(Gravity.CENTER_VERTICAL);
                        // For sent files, the avatar and the name line show the receiver rather
                        // than the sender.
                        header.addView(createAvatarView(sentFile.receiver));
                        LinearLayout info = new LinearLayout(this);
                        info.setOrientation(LinearLayout.VERTICAL);
                        TextView nameView = new TextView(this);
                        LayoutParamsHelper.setTextStyle(16.0f, 0, nameView, sentFile.receiver, "sans-serif-medium");
                        nameView.setTextColor(pickThemeColor(ColorUtils.color(0xFF111827L), ColorUtils.color(0xFFF3F4F6L)));
                        nameView.setMaxLines(1);
                        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
                        nameView.setEllipsize(truncateAt);
                        info.addView(nameView);
                        TextView fileNameView = new TextView(this);
                        fileNameView.setText(sentFile.fileName);
                        fileNameView.setTextSize(14.0f);
                        fileNameView.setTextColor(getSecondaryTextColor());
                        fileNameView.setMaxLines(1);
                        LinearLayout.LayoutParams ellipsizeParams = TextStyler.ellipsizeParams(fileNameView, truncateAt, -1, -2);
                        ellipsizeParams.topMargin = DimenUtils.dp(this, 4);
                        fileNameView.setLayoutParams(ellipsizeParams);
                        info.addView(fileNameView);
                        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        infoParams.setMarginStart(DimenUtils.dp(this, 12));
                        info.setLayoutParams(infoParams);
                        header.addView(info);
                        TextView sizeView = new TextView(this);
                        sizeView.setText(sentFile.fileSize);
                        sizeView.setTextSize(12.0f);
                        sizeView.setTextColor(getSecondaryTextColor());
                        header.addView(sizeView);
                        card.addView(header);
                        LinearLayout footer = new LinearLayout(this);
                        LinearLayout.LayoutParams footerParams = LayoutParamsHelper.linear(footer, 0, 16, -1, -2);
                        footerParams.topMargin = DimenUtils.dp(this, 12);
                        footer.setLayoutParams(footerParams);
                        TextView dateView = new TextView(this);
                        dateView.setText(sentFile.createdAt);
                        dateView.setTextSize(12.0f);
                        dateView.setTextColor(getSecondaryTextColor());
                        footer.addView(dateView);
                        LayoutUtils.addSpacer(0, 1, 1.0f, footer, new View(this));
                        footer.addView(createStatusBadge(sentFile.status));
                        card.addView(footer);
                        String downloadedAt = sentFile.downloadedAt;
                        // The downloaded-at line is added only when the string is non-empty;
                        // org.json's optString returns "" for a missing key, so such items skip
                        // it.
                        if (downloadedAt.length() > 0) {
                            TextView downloadedView = new TextView(this);
                            downloadedView.setText("" + downloadedAt);
                            downloadedView.setTextSize(12.0f);
                            downloadedView.setTextColor(getSecondaryTextColor());
                            LinearLayout.LayoutParams downloadedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            downloadedParams.topMargin = DimenUtils.dp(this, 12);
                            downloadedView.setLayoutParams(downloadedParams);
                            card.addView(downloadedView);
                        }
                        // Every sent card, whatever its status, ends with a full-width 44dp
                        // outlined button whose ClickAction is tagged 9 and carries this file.
                        TextView actionButton = createActionButton("", false, new ClickAction(this, 9, sentFile));
                        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 44));
                        actionParams.topMargin = DimenUtils.dp(this, 12);
                        card.addView(actionButton, actionParams);
                        container.addView(card);
                    }
                }
            }
        }
    }

    /**
     * Turns a response into ReceivedFile objects. It returns the shared empty list when "data" or
     * its "files" array is absent. An element that is not an object makes getJSONObject throw
     * JSONException, which reaches the caller and stops the whole parse.
     */
    public static List parseReceivedFiles(JSONObject response) throws JSONException {
        JSONArray files;
        JSONObject data = response.optJSONObject("data");
        if (data == null || (files = data.optJSONArray("files")) == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList list = new ArrayList();
        int length = files.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = files.getJSONObject(i);
            JSONObject sender = item.optJSONObject("sender");
            int id = item.optInt("");
            String username;
            // A missing sender object leaves the username empty, so createAvatarView later falls
            // back to "?".
            if (sender == null || (username = sender.optString("username")) == null) {
                username = "";
            }
            String fileName = item.optString("file_name");
            // fileSize and createdAt are read through DrawableUtils.requireString, which is given
            // the item, the key, and the value read just before.
            String fileSize = DrawableUtils.requireString(fileName, "optString(...)", item, "file_size", "optString(...)");
            // An item without a status is treated as "pending", so refreshList gives its card
            // action buttons.
            String status = item.optString("status", "pending");
            String createdAt = DrawableUtils.requireString(status, "optString(...)", item, "created_at", "optString(...)");
            list.add(new ReceivedFile(id, username, fileName, fileSize, status, createdAt));
        }
        return list;
    }

    /**
     * Same shape as parseReceivedFiles, but reads "receiver" in place of "sender" and also keeps
     * "downloaded_at".
     */
    public static List parseSentFiles(JSONObject response) throws JSONException {
        JSONArray files;
        JSONObject data = response.optJSONObject("data");
        if (data == null || (files = data.optJSONArray("files")) == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList list = new ArrayList();
        int length = files.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = files.getJSONObject(i);
            JSONObject receiver = item.optJSONObject("receiver");
            int id = item.optInt("");
            String username;
            if (receiver == null || (username = receiver.optString("username")) == null) {
                username = "";
            }
            String fileName = item.optString("file_name");
            String fileSize = DrawableUtils.requireString(fileName, "optString(...)", item, "file_size", "optString(...)");
            String status = item.optString("status", "pending");
            String createdAt = DrawableUtils.requireString(status, "optString(...)", item, "created_at", "optString(...)");
            // optString gives "" for a missing key, which refreshList reads as "not downloaded
            // yet".
            String downloadedAt = item.optString("downloaded_at");
            list.add(new SentFile(id, username, fileName, fileSize, status, createdAt, downloadedAt));
        }
        return list;
    }

    /**
     * A fresh client is built per call, with a 15-second connect timeout and a 60-second read
     * timeout set through LayoutUtils.
     */
    public static HttpClient createHttpClient() {
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(15L, unit);
        return LayoutUtils.buildWithReadTimeout(builder, 60L, unit, builder);
    }

    /**
     * Sends an authenticated JSON request to a decoded base URL followed by path and returns the
     * parsed body. execute() blocks until the server answers or a timeout hits, so on Android this
     * must run off the main thread.
     */
    public static JSONObject fetchJson(String path, String token) throws JSONException {
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder(7);
        requestBuilder.url(StringDecoder.decode("").concat(path));
        requestBuilder.header("Content-Type", "application/json");
        // The token is sent as an HTTP Bearer credential.
        requestBuilder.header("Authorization", "Bearer ".concat(token));
        HttpRequest request = requestBuilder.build();
        HttpClient client = createHttpClient();
        HttpResponse response = new HttpCall(client, request, false).execute();
        JSONObject result;
        try {
            HttpResponseBody body;
            // A response with no body is parsed as "{}", an empty object, for which both parse
            // helpers return an empty list.
            result = new JSONObject((body = response.body) != null ? body.string() : "{}");
        } catch (Throwable e) {
            // Close the response before rethrowing, keeping the original failure.
            try {
                // If parsing throws, the response is closed in the finally block and the original
                // exception is rethrown unchanged.
                throw e;
            } finally {
                TaskUtils.closeFinally(response, e);
            }
        }
        // On success the response is closed only after the body has been read into the JSONObject.
        response.close();
        return result;
    }

    /**
     * Starts a refresh of both lists. Without a token it redraws into the signed-out state and
     * makes no request.
     */
    public final void loadFiles() {
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null) {
            refreshList();
            return;
        }
        // Loading is set before refreshList so that the list is hidden while the request runs.
        this.loading = true;
        refreshList();
        // The token travels to the background work inside a ClickAction tagged 8, which
        // TaskUtils.startThread runs.
        TaskUtils.startThread(31, new ClickAction(this, 8, token), null);
    }

    /**
     * Builds the whole view tree in code, stores the views refreshList needs, and starts the first
     * load.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Dark mode is read once here for the window background and the status-bar icon style.
        boolean darkMode = ThemeUtils.isDarkMode(this);
        int color = darkMode ? ColorUtils.color(0xFF0F1115L) : ColorUtils.color(0xFFF5F7FBL);
        getWindow().setBackgroundDrawable(new ColorDrawable(color));
        getWindow().setBackgroundDrawable(new ColorDrawable(color));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!darkMode);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(pickThemeColor(ColorUtils.color(0xFFF5F7FBL), ColorUtils.color(0xFF0F1115L)));
        // The 48dp top bar height is reused below as the offset for the tab bar, the list and the
        // empty text.
        int topBarHeight = DimenUtils.dp(this, 48);
        FrameLayout topBar = new FrameLayout(this);
        topBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topBarHeight, Gravity.TOP));
        FrameLayout toolbar = new FrameLayout(this);
        toolbar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48), Gravity.BOTTOM));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165320);
        imageView.setPadding(DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6));
        imageView.setClickable(true);
        // The back icon's click is handled by a BackClickListener tagged 23 that holds this
        // activity.
        imageView.setOnClickListener(new BackClickListener(23, this));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40), Gravity.START | Gravity.CENTER_VERTICAL));
        toolbar.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("");
        textView.setTextColor(pickThemeColor(ColorUtils.color(0xFF111827L), ColorUtils.color(0xFFF3F4F6L)));
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // -2, -2 and 17 mean WRAP_CONTENT in both directions with Gravity.CENTER, which centres
        // the title in the toolbar.
        LayoutParamsHelper.applyFrameParams(-2, -2, 17, textView);
        toolbar.addView(textView);
        topBar.addView(toolbar);
        frameLayout.addView(topBar);
        LinearLayout tabBar = new LinearLayout(this);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        tabBar.setBackgroundColor(pickThemeColor(-1, ColorUtils.color(0xFF171A21L)));
        FrameLayout.LayoutParams tabBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 44), Gravity.TOP);
        // The tab bar sits straight under the top bar inside the FrameLayout.
        tabBarParams.topMargin = topBarHeight;
        tabBar.setLayoutParams(tabBarParams);
        this.receivedTab = createTabButton("", new TabListener(this, 0));
        this.sentTab = createTabButton("", new TabListener(this, 1));
        // Equal weight 1 with width 0 splits the tab bar in half between the two tabs.
        LayoutUtils.addWeighted(1.0f, 0, -1, tabBar, this.receivedTab);
        LayoutUtils.addWeighted(1.0f, 0, -1, tabBar, this.sentTab);
        frameLayout.addView(tabBar);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        // The list starts 44dp + 48dp = 92dp from the top, below both bars.
        scrollParams.topMargin = DimenUtils.dp(this, 44) + topBarHeight;
        scrollView.setLayoutParams(scrollParams);
        LinearLayout listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 8), DimenUtils.dp(this, 16), DimenUtils.dp(this, 24));
        this.listContainer = listLayout;
        scrollView.addView(listLayout);
        frameLayout.addView(scrollView);
        TextView emptyText = new TextView(this);
        emptyText.setTextSize(16.0f);
        emptyText.setTextColor(ColorUtils.color(0xFFAAAAAAL));
        emptyText.setGravity(Gravity.CENTER);
        // The empty text stays hidden until refreshList decides which state to show.
        emptyText.setVisibility(View.GONE);
        FrameLayout.LayoutParams emptyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // It uses the same 92dp offset as the list, so its centred message sits in the area below
        // the tabs.
        emptyParams.topMargin = DimenUtils.dp(this, 44) + topBarHeight;
        emptyText.setLayoutParams(emptyParams);
        this.emptyView = emptyText;
        frameLayout.addView(emptyText);
        setContentView(frameLayout);
        // Called last, after every field is set; called earlier, refreshList would find null views
        // and draw nothing.
        loadFiles();
    }
}
