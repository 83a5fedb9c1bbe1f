/*
 * Builds a playground screen in code and fills it with room cards fetched in the background.
 * onCreate lays out a fixed header, a scrolling column kept in contentLayout and a floating create
 * button, then starts a room load with the stored auth token; onResume repeats that load on every
 * later resume. parseRooms runs off the UI thread, turning the API's JSON into RoomInfo values or
 * an empty list, while createRoomCard and createButton build views for the caller to add.
 * enterRoom picks an endpoint by game type and hands the join request to a background task.
 */
package com.dorvitra.master.ui.playground;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import B4.EnterRoomAction;

import C2.LayoutUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.ColorUtils;
import E8.DimenUtils;
import common.StringDecoder;

import G8.HeaderView;
import G8.OutlineClip;

import I2.UiFactory;

import I7.IndexedClickListener;

import I8.Pair;
import lazy.LazyHolder;

import J8.ListUtils2;
import J8.EmptyList;

import handlers.CallbackClickListener;

import M2.ClickAction;

import O2.ActivityAction;
import O2.ActivityClickListener;
import O2.BenefitRow;
import O2.RoomInfo;
import O2.TagSpan;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;

import java.util.ArrayList;
import java.util.List;

import drawables.DrawableUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import s9.BackgroundTasks;

public final class PlaygroundActivity extends BaseActivity {
    /**
     * Scrolling column set in onCreate; it is null until onCreate runs, so anything that adds
     * cards must run after that.
     */
    public LinearLayout contentLayout;

    /**
     * Lazily computed Boolean that picks the background style and the status bar mode in onCreate;
     * it is read twice there and computed once.
     */
    public final LazyHolder themeState = new LazyHolder(new ActivityAction(this, 1));
    /**
     * Lets onResume skip the resume that directly follows onCreate, which has already started the
     * same load.
     */
    public boolean firstResume = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout root = new FrameLayout(this);
        // A true value gives a solid fill; false gives a four-stop top-to-bottom gradient whose
        // last two stops are equal.
        if (((Boolean) themeState.get()).booleanValue()) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(ColorUtils.argb(4279177493L));
            root.setBackground(bg);
        } else {
            GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ColorUtils.argb(4292273407L), ColorUtils.argb(4293455871L), ColorUtils.argb(4294309883L), ColorUtils.argb(4294309883L)});
            root.setBackground(bg);
        }

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper helper = new WindowInsetsHelper(decorView);

        // API 30 and up gets the API 30 controller with flag 1, API 26 to 29 the API 26 one, and
        // anything older the API 30 class with flag 0; the light-mode argument is the inverse of
        // themeState.
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new InsetsControllerApi30(window, helper, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, helper, 0)
                : new InsetsControllerApi30(window, helper, 0))
                .setLightMode(!((Boolean) themeState.get()).booleanValue());

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);

        // The helper returns a pair: first is the header frame added to the column, second is the
        // frame inside it that holds the back button.
        Pair headerPair = UiFactory.createHeader(this, "", 2131165320, new ActivityAction(this, 0));
        FrameLayout header = (FrameLayout) headerPair.first;
        FrameLayout actions = (FrameLayout) headerPair.second;
        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(2131165451);
        backBtn.setColorFilter(UiFactory.iconTint(this));
        backBtn.setScaleType(ImageView.ScaleType.CENTER);
        backBtn.setPadding(DimenUtils.toPx(this, 6), DimenUtils.toPx(this, 6), DimenUtils.toPx(this, 6), DimenUtils.toPx(this, 6));
        backBtn.setOnClickListener(new ActivityClickListener(this, 0));
        actions.addView(backBtn, new FrameLayout.LayoutParams(DimenUtils.toPx(this, 36), DimenUtils.toPx(this, 36)));
        column.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.toPx(this, 48)));

        ScrollView scroll = new ScrollView(this);
        scroll.setVerticalScrollBarEnabled(false);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // The 96dp bottom padding exceeds the button's 46dp height plus its 24dp margin, 70dp in
        // all, so the last card can scroll clear of the button.
        content.setPadding(DimenUtils.toPx(this, 16), DimenUtils.toPx(this, 8), DimenUtils.toPx(this, 16), DimenUtils.toPx(this, 96));
        this.contentLayout = content;
        scroll.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the scroll view take all height left under the 48dp header.
        column.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        root.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView createBtn = new TextView(this);
        LayoutParamsHelper.setTextStyle(16.0f, 0, createBtn, "", "sans-serif-medium");
        createBtn.setTextColor(-1);
        createBtn.setGravity(Gravity.CENTER);
        // Horizontal padding is converted by screen density, so 40dp becomes 110px at density
        // 2.75; the cast truncates any fraction.
        GradientDrawable btnBg = LayoutUtils.padded(createBtn, (int) (40 * getResources().getDisplayMetrics().density), 0, (int) (40 * getResources().getDisplayMetrics().density), 0);
        btnBg.setColor(-15042305);
        // A 23dp radius is half the 46dp button height, which rounds the ends into a pill.
        btnBg.setCornerRadius((int) (23 * getResources().getDisplayMetrics().density));
        createBtn.setBackground(btnBg);
        createBtn.setOnClickListener(new ActivityClickListener(this, 1));
        FrameLayout.LayoutParams fabParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DimenUtils.toPx(this, 46), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        fabParams.bottomMargin = DimenUtils.toPx(this, 24);
        // The button is added to root after the column, so it draws over the scrolling content at
        // the bottom centre.
        root.addView(createBtn, fabParams);

        setContentView(root);

        String token = PrefsStore.getString(this, "flutter.auth_token");
        // With no stored token no load starts and the column stays empty.
        if (token == null) {
            return;
        }
        BackgroundTasks.execute(31, new ClickAction(this, 5, token), null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume comes right after onCreate, which already queued a load, so only later
        // resumes, such as a return from another screen, refresh the rooms.
        if (this.firstResume) {
            this.firstResume = false;
            return;
        }

        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null) {
            return;
        }
        BackgroundTasks.execute(31, new ClickAction(this, 5, token), null);
    }

    /**
     * Makes the API request itself, so it must run off the UI thread. It returns EmptyList when
     * "data" or "rooms" is missing or when any exception is thrown. Array entries that are not
     * objects are skipped, so three entries with a number at index 1 yield two RoomInfo values.
     * str is passed unchanged into every RoomInfo.
     */
    public static List parseRooms(String str, String str2, String str3) {
        try {
            JSONObject data = api.ApiClient.request(4, str2, str3).optJSONObject("data");
            if (data == null) {
                return EmptyList.INSTANCE;
            }
            JSONArray rooms = data.optJSONArray("rooms");
            if (rooms == null) {
                return EmptyList.INSTANCE;
            }
            ArrayList<RoomInfo> result = new ArrayList<>();
            int length = rooms.length();
            int idx = 0;
            while (idx < length) {
                JSONObject room = rooms.optJSONObject(idx);
                if (room != null) {
                    String hostName = "";
                    JSONObject host = room.optJSONObject("host");
                    if (host != null) {
                        String name = host.optString("name");
                        // A blank or missing host name leaves the empty string, not null, so the
                        // card text never needs a null check.
                        if (name != null && !StringUtils.isBlank(name)) {
                            hostName = name;
                        }
                    }
                    String hostAvatar = null;
                    if (host != null) {
                        String avatar = host.optString("avatar");
                        // optString can return the literal text "null", so that text and empty
                        // strings both leave the avatar null, which later selects the placeholder
                        // image.
                        if (avatar != null && avatar.length() > 0 && !avatar.equals("null")) {
                            hostAvatar = avatar;
                        }
                    }
                    String whiteAvatar = null;
                    JSONObject white = room.optJSONObject("white");
                    if (white != null) {
                        String avatar = white.optString("avatar");
                        if (avatar != null && avatar.length() > 0 && !avatar.equals("null")) {
                            whiteAvatar = avatar;
                        }
                    }
                    result.add(new RoomInfo(room.optLong(""), str, room.optInt("status"), hostName, hostAvatar, whiteAvatar));
                }
                idx++;
            }
            return result;
        } catch (Exception e) {
            return EmptyList.INSTANCE;
        }
    }

    /**
     * Without a stored token the call does nothing. Otherwise the endpoint is chosen by whether
     * str equals "gomoku", and the endpoint, token, activity and game type go to EnterRoomAction
     * on a background task.
     */
    public final void enterRoom(String str) {
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null) {
            return;
        }
        String endpoint = str.equals("gomoku") ? StringDecoder.decode("") : StringDecoder.decode("");
        BackgroundTasks.execute(31, new EnterRoomAction(endpoint, token, this, str, 7), null);
    }

    /**
     * Fill colour i is the first argument; the text gets 13dp vertical padding and no horizontal
     * padding, so its width comes from the caller's layout params. Clicks go to callback through
     * CallbackClickListener.
     */
    public final TextView createButton(int i, functions.Callback callback, String str) {
        TextView text = new TextView(this);
        text.setText(str);
        text.setTextSize(15.0f);
        text.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        text.setTextColor(-1);
        text.setGravity(Gravity.CENTER);
        GradientDrawable bg = LayoutUtils.padded(text, 0, (int) (13 * getResources().getDisplayMetrics().density), 0, (int) (13 * getResources().getDisplayMetrics().density));
        bg.setColor(i);
        bg.setCornerRadius((int) (12 * getResources().getDisplayMetrics().density));
        text.setBackground(bg);
        text.setOnClickListener(new CallbackClickListener(12, callback));
        return text;
    }

    /**
     * The card is built in two layers in one frame: a decoration layer added first, so it draws
     * behind, and an inner column for tag, title, subtitle and players. A click hands the same
     * roomInfo to IndexedClickListener.
     */
    public final HeaderView createRoomCard(RoomInfo roomInfo) {
        HeaderView card = new HeaderView(this, 2);
        card.setClickable(true);
        card.setOnClickListener(new IndexedClickListener(this, 19, roomInfo));
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(ColorUtils.argb(4294767080L));
        cardBg.setCornerRadius(DimenUtils.toPx(this, 20));
        card.setBackground(cardBg);
        // Clipping to the outline trims the decorative views whose negative end and bottom margins
        // push them past the card's rounded edge.
        card.setClipToOutline(true);
        card.setOutlineProvider(new OutlineClip(3, this));

        FrameLayout decor = new FrameLayout(this);

        View paperBack = new View(this);
        GradientDrawable back = new GradientDrawable();
        back.setColor(ColorUtils.argb(4294498748L));
        back.setCornerRadius(DimenUtils.toPx(this, 14));
        paperBack.setBackground(back);
        paperBack.setAlpha(0.42f);
        paperBack.setRotation(10.0f);
        // Anchored top-end with a -18dp end margin and a 10-degree rotation, this sheet sticks
        // partly out of the card and is cut by the clip.
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(DimenUtils.toPx(this, 88), DimenUtils.toPx(this, 118), Gravity.END | Gravity.TOP);
        backParams.setMarginEnd(DimenUtils.toPx(this, -18));
        backParams.topMargin = DimenUtils.toPx(this, 10);
        decor.addView(paperBack, backParams);

        View paper = new View(this);
        GradientDrawable paperBg = new GradientDrawable();
        paperBg.setColor(ColorUtils.argb(4294499522L));
        paperBg.setCornerRadius(DimenUtils.toPx(this, 12));
        paper.setBackground(paperBg);
        paper.setAlpha(0.5f);
        paper.setRotation(22.0f);
        // A second, smaller sheet at 22 degrees with a -24dp end margin overlaps the first because
        // it is added after it.
        FrameLayout.LayoutParams paperParams = new FrameLayout.LayoutParams(DimenUtils.toPx(this, 64), DimenUtils.toPx(this, 88), Gravity.END | Gravity.TOP);
        paperParams.setMarginEnd(DimenUtils.toPx(this, -24));
        paperParams.topMargin = DimenUtils.toPx(this, 4);
        decor.addView(paper, paperParams);

        ImageView magnifier = new ImageView(this);
        magnifier.setImageResource(2131165517);
        magnifier.setAlpha(0.5f);
        // Anchored bottom-end, with negative end and bottom margins, so part of the icon is
        // clipped at the corner.
        FrameLayout.LayoutParams magParams = new FrameLayout.LayoutParams(DimenUtils.toPx(this, 72), DimenUtils.toPx(this, 72), Gravity.END | Gravity.BOTTOM);
        magParams.setMarginEnd(DimenUtils.toPx(this, -10));
        magParams.bottomMargin = DimenUtils.toPx(this, -8);
        decor.addView(magnifier, magParams);
        card.addView(decor, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout inner = new LinearLayout(this);
        inner.setOrientation(LinearLayout.VERTICAL);
        inner.setPadding(DimenUtils.toPx(this, 14), DimenUtils.toPx(this, 14), DimenUtils.toPx(this, 14), DimenUtils.toPx(this, 14));

        LinearLayout tagRow = new LinearLayout(this);
        tagRow.setOrientation(LinearLayout.HORIZONTAL);
        tagRow.setGravity(Gravity.CENTER_VERTICAL);
        // The helper sets padding on the tag row and returns the drawable, which is then coloured,
        // rounded and set as its background.
        GradientDrawable tagRowBg = DrawableUtils.paddedDrawable(tagRow, DimenUtils.toPx(this, 10), DimenUtils.toPx(this, 5), DimenUtils.toPx(this, 12), DimenUtils.toPx(this, 5));
        tagRowBg.setColor(-1);
        tagRowBg.setCornerRadius(DimenUtils.toPx(this, 12));
        tagRow.setBackground(tagRowBg);

        ImageView ruleIcon = new ImageView(this);
        ruleIcon.setImageResource(2131165516);
        ruleIcon.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.toPx(this, 15), DimenUtils.toPx(this, 15)));
        tagRow.addView(ruleIcon);

        TextView ruleText = new TextView(this);
        LayoutParamsHelper.setTextStyle(11.0f, 0, ruleText, "", "sans-serif-medium");
        ruleText.setTextColor(ColorUtils.argb(4283054640L));
        LinearLayout.LayoutParams ruleTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ruleTextParams.setMarginStart(DimenUtils.toPx(this, 5));
        ruleText.setLayoutParams(ruleTextParams);
        // -2 is WRAP_CONTENT for both sides, so the tag row takes only the width of its content.
        inner.addView(tagRow, LayoutUtils.wrapParams(-2, -2, tagRow, ruleText));

        int status = roomInfo.status;
        String gameType = roomInfo.gameType;
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the tag style covers only the game label and
        // does not spread to the text appended after it.
        spannable.append(gameType.equals("gomoku") ? "" : "", new TagSpan(ColorUtils.argb(4294942300L), ColorUtils.argb(4294929971L), DimenUtils.toPx(this, 9), DimenUtils.toPx(this, 10), DimenUtils.toPx(this, 3)), 33);
        spannable.append("  ");
        // Only status 1 adds the waiting message after the label; any other status adds nothing.
        spannable.append(status == 1 ? "棋盘已经摆好了，就等你了！" : "");

        TextView title = new TextView(this);
        title.setText(spannable);
        title.setTextSize(14.0f);
        title.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        title.setTextColor(ColorUtils.argb(4281214496L));
        // Explicit params from the helper with weight 1; the 10dp top margin then separates the
        // title from the tag row.
        LinearLayout.LayoutParams titleParams = LayoutParamsHelper.weightedParams(title, DimenUtils.toPx(this, 1), 1.0f, -1, -2);
        titleParams.topMargin = DimenUtils.toPx(this, 10);
        inner.addView(title, titleParams);

        TextView subtitle = new TextView(this);
        LayoutHelper.styleText(subtitle, status == 1 ? "" : "", 12.0f, 4291409833L);
        subtitle.setPadding(0, DimenUtils.toPx(this, 6), 0, 0);
        inner.addView(subtitle);

        LinearLayout playerRow = new LinearLayout(this);
        playerRow.setOrientation(LinearLayout.HORIZONTAL);
        playerRow.setGravity(Gravity.CENTER_VERTICAL);
        playerRow.setPadding(0, DimenUtils.toPx(this, 10), 0, 0);

        LinearLayout avatarRow = new LinearLayout(this);
        avatarRow.setOrientation(LinearLayout.HORIZONTAL);
        // The host avatar is always listed; the second avatar is added only when status is 2, so
        // the row shows one or two circles.
        ArrayList<String> avatars = new ArrayList<>();
        avatars.add(roomInfo.hostAvatar);
        if (status == 2) {
            avatars.add(roomInfo.whiteAvatar);
        }

        int avatarIndex = 0;
        for (Object obj : avatars) {
            int index = avatarIndex + 1;
            if (avatarIndex < 0) {
                ListUtils2.checkIndexOverflow();
                throw null;
            }
            String avatar = (String) obj;

            ImageView avatarView = new ImageView(this);
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GradientDrawable avatarBg = new GradientDrawable();
            // Shape 1 is OVAL, and with the 2dp stroke it forms a ringed circle; the outline
            // provider clips the loaded image to match.
            avatarBg.setShape(1);
            avatarBg.setStroke(DimenUtils.toPx(this, 2), -1);
            avatarBg.setColor(ColorUtils.argb(4293448900L));
            avatarView.setBackground(avatarBg);
            avatarView.setClipToOutline(true);
            avatarView.setOutlineProvider(new BenefitRow(0));
            // A null entry, left by parseRooms for a missing or "null" avatar, shows the
            // placeholder resource.
            if (avatar != null) {
                UiFactory.loadImage(avatarView, avatar, null);
            } else {
                avatarView.setImageResource(2131165513);
            }
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(DimenUtils.toPx(this, 24), DimenUtils.toPx(this, 24));
            // Every avatar after the first gets a -6dp start margin, so the two 24dp circles
            // overlap by 6dp.
            if (avatarIndex > 0) {
                avatarParams.setMarginStart(DimenUtils.toPx(this, -6));
            }
            avatarView.setLayoutParams(avatarParams);
            avatarRow.addView(avatarView);
            avatarIndex = index;
        }
        playerRow.addView(avatarRow);

        TextView hint = new TextView(this);
        // The hint text depends only on whether status is 2, the same test that adds the second
        // avatar.
        hint.setText(status == 2 ? "" : "");
        hint.setTextSize(12.0f);
        hint.setTextColor(ColorUtils.argb(4289239179L));
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintParams.setMarginStart((int) (8 * getResources().getDisplayMetrics().density));
        hint.setLayoutParams(hintParams);
        playerRow.addView(hint);
        inner.addView(playerRow);

        // The inner column wraps its height and is added last, so it sits on top of the decoration
        // layer.
        card.addView(inner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return card;
    }
}
