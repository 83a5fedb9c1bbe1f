/*
 * Runs a two-player tic-tac-toe room screen. onCreate builds a fixed top bar and a content host,
 * then either shows the lobby or starts an async load of the room whose id came in the room_id
 * extra. applyRoomJson copies room JSON into the fields and replays the move list onto the 3x3
 * board. renderRoom then rebuilds the whole content host from those fields, picking one of three
 * layouts by roomStatus, and isMyTurn, buildPlayerRow and checkWinLine all read that same board
 * and the same player ids. A session listener is registered in onResume and removed in onPause,
 * and onResume refetches the room unless onCreate has just started a load.
 */
package com.dorvitra.master.ui.tools.tictactoe;

import A.LayoutHelper;

import A2.LayoutParamsHelper;
import layouts.ButtonClickListener;

import C2.LayoutUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.DimenUtils;
import common.AvatarLoader;

import game.MonthData;
import game.CollectionUtil;
import game.FileIconUtils;
import game.ButtonSize;
import game.Category;
import game.ActionHandler;
import game.ViewClickHandler;
import game.DialogActionListener;
import game.DialogCallbackListener;

import styling.TextStyler;

import window.WindowHelper;

import kotlin.Pair;
import I8.SynchronizedLazyImpl;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import drawables.DrawableUtils;

import session.SessionManager;

public final class TicTacToeActivity extends BaseActivity {

    /**
     * Value of an unoccupied cell in board; applyRoomJson writes 1 for X and 2 for O, and isMyTurn
     * counts every cell that differs from this value.
     */
    public static final int EMPTY_CELL = 0;

    /**
     * Each lazy runs its ActionHandler once, on first getValue, and then keeps the result; the int
     * tag passed to ActionHandler selects which value is produced.
     */
    public final SynchronizedLazyImpl prefsLazy = new SynchronizedLazyImpl(new ActionHandler(this, 0));
    public final SynchronizedLazyImpl themeLazy = new SynchronizedLazyImpl(new ActionHandler(this, 2));
    /**
     * Read only through getMyUserId, which unboxes it as a Number to a long.
     */
    public final SynchronizedLazyImpl userIdLazy = new SynchronizedLazyImpl(new ActionHandler(this, 7));

    public LinearLayout rootLayout;
    /**
     * Weighted container under the top bar; showLobby and renderRoom clear it and fill it again,
     * so only one screen's views live here at a time.
     */
    public FrameLayout contentHost;
    public ButtonSize boardView;
    /**
     * The player row currently attached inside contentHost; refreshPlayerRow swaps it in place,
     * and renderRoom reassigns it on each rebuild.
     */
    public LinearLayout playerRow;

    public long roomId;
    public String roomNo = "";

    /**
     * Chooses the renderRoom layout: 1 and 2 have their own layouts, and every other value gets
     * the result layout. isMyTurn is only true for 2, and confirmLeave asks before leaving only
     * for 1 or 2.
     */
    public int roomStatus;
    /**
     * Player ids come from the "black" and "white" JSON objects, and 0 when the object is absent.
     * The black player is X, and an empty white seat is 0.
     */
    public long blackPlayerId;
    public long whitePlayerId;
    public String opponentName = "";
    public String opponentAvatar;
    /**
     * Null means no winner: a missing or non-numeric winner_id and a winner_id of 0 both end up
     * null, and renderRoom then shows the draw-style text colour.
     */
    public Long winnerId;
    public int endReason;
    /**
     * Id of whoever asked for a rematch, or 0. buildPlayerRow shows a badge on the opponent card
     * only when this is non-zero and is not the local user.
     */
    public long rematchBy;

    /**
     * Indexed board[row][col], i.e. board[y][x] in move coordinates; values are EMPTY_CELL, 1 (X)
     * or 2 (O).
     */
    public final int[][] board = new int[3][3];

    /**
     * Cell of the last in-range move replayed by applyRoomJson, or -1 for both when no move has
     * been placed. checkWinLine starts its search here.
     */
    public int lastRow = -1, lastCol = -1;

    /**
     * Cells of the winning line as Pair(x, y), i.e. (column, row), listed from one end of the line
     * to the other; empty unless checkWinLine found three in a row.
     */
    public final ArrayList<Pair> winLine = new ArrayList<>();

    public final CollectionUtil roomListener = new CollectionUtil(this);

    /**
     * Set by onCreate when it has already started a room load, so that the first onResume does not
     * start a second load.
     */
    public boolean resumeSkip;

    // Renamed from getUserId: Context already has an int getUserId() that a long one cannot override.
    public final long getMyUserId() {
        return ((Number) this.userIdLazy.getValue()).longValue();
    }

    /**
     * Theme colours (background, text, subText, primary, surface, onSurface, danger, border) come
     * from the lazily built palette, so every call after the first returns the same object.
     */
    public final Category palette() {
        return (Category) this.themeLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Root column: a horizontal top bar first, then contentHost taking the remaining height
        // through a 0-height, weight 1.0 slot.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(palette().background);
        this.rootLayout = linearLayout;

        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setPadding(DimenUtils.dp(this, 8), DimenUtils.dp(this, 8), DimenUtils.dp(this, 12), DimenUtils.dp(this, 8));

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165357);
        imageView.setColorFilter(palette().text);
        imageView.setContentDescription("\u8fd4\u56de");
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setOnClickListener(new ViewClickHandler(this, 4));
        // The 44x44dp square gives the image a larger touch target than its centred, unscaled
        // icon.
        linearLayout2.addView(imageView, new LinearLayout.LayoutParams(DimenUtils.dp(this, 44), DimenUtils.dp(this, 44)));

        TextView mootText2 = new TextView(this);
        mootText2.setText("\u4e95\u5b57\u68cb\u5bf9\u6218");
        mootText2.setTextSize(17.0f);
        mootText2.setTypeface(Typeface.DEFAULT_BOLD);
        TextStyler.colorAndWeight(mootText2, palette().text, 0, -2, 1.0f);
        linearLayout2.addView(mootText2);
        linearLayout.addView(linearLayout2);

        FrameLayout frameLayout = new FrameLayout(this);
        this.contentHost = frameLayout;
        LayoutParamsHelper.addWeighted(-1, 0, 1.0f, this.rootLayout, frameLayout);
        setContentView(this.rootLayout);

        // A missing extra yields 0, which falls through to the lobby; only a positive id starts a
        // load.
        long longExtra = getIntent().getLongExtra("room_id", 0L);
        this.roomId = longExtra;
        if (longExtra > 0) {
            // Set before the token check, so even when there is no token the first onResume skips
            // its own fetch.
            this.resumeSkip = true;
            String G = PrefsStore.getString(this, "flutter.auth_token");
            // Without a stored auth token nothing is loaded and the content host stays empty.
            if (G == null) {
                return;
            }
            // Same background load that fetchRoom starts, except that the boolean flag passed here
            // is true.
            DrawableUtils.runAsync(31, new FileIconUtils(longExtra, G, this, true, 0), null);
            return;
        }
        showLobby();
    }

    /**
     * Replaces whatever is in contentHost with a centred column of two text lines and one
     * primary-coloured button.
     */
    public final void showLobby() {
        ViewGroup viewGroup = this.contentHost;
        viewGroup.removeAllViews();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(DimenUtils.dp(this, 32), 0, DimenUtils.dp(this, 32), 0);

        TextView mootText2 = new TextView(this);
        mootText2.setText("\u4e0e\u597d\u53cb\u5b9e\u65f6\u5bf9\u6218\u4e95\u5b57\u68cb");
        mootText2.setTextSize(18.0f);
        mootText2.setTypeface(Typeface.DEFAULT_BOLD);
        mootText2.setTextColor(palette().text);
        mootText2.setGravity(Gravity.CENTER);
        linearLayout.addView(mootText2);

        TextView mootText2_2 = new TextView(this);
        mootText2_2.setText("\u521b\u5efa\u623f\u95f4\u540e\u9080\u8bf7\u597d\u53cb\u52a0\u5165\uff0c\u623f\u4e3b\u6267 X \u5148\u884c");
        mootText2_2.setTextSize(13.0f);
        mootText2_2.setTextColor(palette().subText);
        mootText2_2.setGravity(Gravity.CENTER);
        mootText2_2.setPadding(0, DimenUtils.dp(this, 8), 0, DimenUtils.dp(this, 32));
        linearLayout.addView(mootText2_2);

        TextView mootText2_3 = new TextView(this);
        mootText2_3.setText("\u521b\u5efa\u5bf9\u6218\u623f\u95f4");
        mootText2_3.setTextSize(16.0f);
        mootText2_3.setTypeface(Typeface.DEFAULT_BOLD);
        mootText2_3.setGravity(Gravity.CENTER);
        // -1 is 0xFFFFFFFF, opaque white, drawn on the primary-coloured background.
        mootText2_3.setTextColor(-1);
        mootText2_3.setPadding(0, DimenUtils.dp(this, 15), 0, DimenUtils.dp(this, 15));
        mootText2_3.setBackground(roundedBackground(palette().primary, 14));
        mootText2_3.setOnClickListener(new ViewClickHandler(this, 3));
        LayoutUtils.addSizedView(-1, -2, linearLayout, mootText2_3);

        FrameLayout frameLayout = this.contentHost;
        LayoutParamsHelper.addToFrame(-1, -1, frameLayout, linearLayout);
    }

    /**
     * Throws away every view in contentHost and builds the screen again from the current fields,
     * so it must run after the fields change. Each branch also replaces playerRow, and the playing
     * and result branches replace boardView.
     */
    public final void renderRoom() {
        ViewGroup viewGroup = this.contentHost;
        viewGroup.removeAllViews();

        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);

        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 12), DimenUtils.dp(this, 16), DimenUtils.dp(this, 24));

        switch (this.roomStatus) {
            // Status 1 layout: player row, a surface card with a caption, the large room number
            // and a hint, then an invite button and a plain text action.
            case 1: {
                LinearLayout buildPlayerRowresult1 = buildPlayerRow();
                this.playerRow = buildPlayerRowresult1;
                linearLayout.addView(buildPlayerRowresult1);

                View makeSpacerresult2 = makeSpacer(DimenUtils.dp(this, 12));
                linearLayout.addView(makeSpacerresult2);

                LinearLayout linearLayout3 = new LinearLayout(this);
                linearLayout3.setBackground(roundedBackground(palette().surface, 16));
                linearLayout3.setOrientation(LinearLayout.VERTICAL);
                linearLayout3.setGravity(Gravity.CENTER);
                linearLayout3.setPadding(DimenUtils.dp(this, 20), DimenUtils.dp(this, 28), DimenUtils.dp(this, 20), DimenUtils.dp(this, 28));

                TextView mootText4 = new TextView(this);
                mootText4.setText("\u623f\u95f4\u53f7");
                mootText4.setTextSize(13.0f);
                mootText4.setGravity(Gravity.CENTER);
                mootText4.setTextColor(palette().subText);
                linearLayout3.addView(mootText4);

                TextView mootText4_2 = new TextView(this);
                mootText4_2.setText(this.roomNo);
                mootText4_2.setTextSize(40.0f);
                mootText4_2.setTypeface(Typeface.DEFAULT_BOLD);
                mootText4_2.setTextColor(palette().primary);
                // Letter spacing is in ems, so 0.15 adds about 6sp between digits at 40sp text
                // size.
                mootText4_2.setLetterSpacing(0.15f);
                mootText4_2.setGravity(Gravity.CENTER);
                mootText4_2.setPadding(0, DimenUtils.dp(this, 4), 0, DimenUtils.dp(this, 4));
                linearLayout3.addView(mootText4_2);

                TextView mootText4_3 = new TextView(this);
                mootText4_3.setText("\u4f60\u6267 X \u5148\u884c\uff0c\u7b49\u5f85\u597d\u53cb\u52a0\u5165\u2026");
                mootText4_3.setTextSize(13.0f);
                mootText4_3.setGravity(Gravity.CENTER);
                mootText4_3.setTextColor(palette().subText);
                linearLayout3.addView(mootText4_3);

                LayoutParamsHelper.addSized(-1, -2, linearLayout, linearLayout3);

                View makeSpacerresult3 = makeSpacer(DimenUtils.dp(this, 12));
                linearLayout.addView(makeSpacerresult3);

                TextView mootText4_5 = new TextView(this);
                mootText4_5.setText("\u9080\u8bf7\u597d\u53cb\u5bf9\u6218");
                mootText4_5.setTextSize(15.0f);
                mootText4_5.setTypeface(Typeface.DEFAULT_BOLD);
                mootText4_5.setGravity(Gravity.CENTER);
                mootText4_5.setTextColor(-1);
                mootText4_5.setPadding(0, DimenUtils.dp(this, 14), 0, DimenUtils.dp(this, 14));
                mootText4_5.setBackground(roundedBackground(palette().primary, 14));
                mootText4_5.setOnClickListener(new ViewClickHandler(this, 1));
                LayoutUtils.addSizedView(-1, -2, linearLayout, mootText4_5);

                View makeSpacerresult4 = makeSpacer(DimenUtils.dp(this, 10));
                linearLayout.addView(makeSpacerresult4);

                TextView mootText4_4 = new TextView(this);
                mootText4_4.setText("\u89e3\u6563\u623f\u95f4");
                mootText4_4.setTextSize(14.0f);
                mootText4_4.setGravity(Gravity.CENTER);
                mootText4_4.setTextColor(palette().subText);
                mootText4_4.setPadding(0, DimenUtils.dp(this, 10), 0, DimenUtils.dp(this, 10));
                mootText4_4.setOnClickListener(new ViewClickHandler(this, 2));
                linearLayout.addView(mootText4_4);
                break;
            }
            // Status 2 layout: player row, the board view, then three equal-width buttons in a
            // row; each ActionHandler tag selects its action.
            case 2: {
                LinearLayout buildPlayerRowresult5 = buildPlayerRow();
                this.playerRow = buildPlayerRowresult5;
                linearLayout.addView(buildPlayerRowresult5);

                View makeSpacerresult5 = makeSpacer(DimenUtils.dp(this, 12));
                linearLayout.addView(makeSpacerresult5);

                ButtonSize goBoardViewresult5 = new ButtonSize(this, this);
                this.boardView = goBoardViewresult5;
                linearLayout.addView(goBoardViewresult5, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                View makeSpacerresult6 = makeSpacer(DimenUtils.dp(this, 12));
                linearLayout.addView(makeSpacerresult6);

                LinearLayout linearLayout2 = new LinearLayout(this);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                // Width 0 with weight 1.0 makes the three buttons share the row equally; the 6dp
                // margins on the touching sides leave a 12dp gap between neighbours.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                layoutParams.rightMargin = DimenUtils.dp(this, 6);
                TextView makeButtonresult2 = makeButton("\u8ba4\u8f93", new ActionHandler(this, 3));
                makeButtonresult2.setLayoutParams(layoutParams);
                linearLayout2.addView(makeButtonresult2);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                layoutParams2.leftMargin = DimenUtils.dp(this, 6);
                layoutParams2.rightMargin = DimenUtils.dp(this, 6);
                TextView makeButtonresult3 = makeButton("\u6094\u68cb", new ActionHandler(this, 4));
                makeButtonresult3.setLayoutParams(layoutParams2);
                linearLayout2.addView(makeButtonresult3);

                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                layoutParams3.leftMargin = DimenUtils.dp(this, 6);
                TextView makeButtonresult4 = makeButton("\u6c42\u548c", new ActionHandler(this, 5));
                makeButtonresult4.setLayoutParams(layoutParams3);
                linearLayout2.addView(makeButtonresult4);
                linearLayout.addView(linearLayout2);
                break;
            }
            // Layout for every other status: a result card, the board view, then two equal-width
            // buttons.
            default: {
                LinearLayout buildPlayerRowresult9 = buildPlayerRow();
                this.playerRow = buildPlayerRowresult9;
                linearLayout.addView(buildPlayerRowresult9);

                View makeSpacerresult8 = makeSpacer(DimenUtils.dp(this, 12));
                linearLayout.addView(makeSpacerresult8);

                LinearLayout linearLayout4 = new LinearLayout(this);
                linearLayout4.setBackground(roundedBackground(palette().surface, 16));
                linearLayout4.setOrientation(LinearLayout.VERTICAL);
                linearLayout4.setGravity(Gravity.CENTER);
                linearLayout4.setPadding(DimenUtils.dp(this, 20), DimenUtils.dp(this, 18), DimenUtils.dp(this, 20), DimenUtils.dp(this, 18));

                Long l = this.winnerId;
                long userId = getMyUserId();
                // A winner counts as the local user only when winnerId is non-null and equals the
                // user id; a null winnerId gives a draw (z2), which takes precedence in the text
                // and colour choices below.
                boolean z = l != null && l.longValue() == userId;
                boolean z2 = this.winnerId == null;

                TextView mootText9 = new TextView(this);
                mootText9.setText(z2 ? "\u5e73\u5c40" : z ? "\u4f60\u8d62\u4e86" : "\u4f60\u8f93\u4e86");
                mootText9.setTextSize(26.0f);
                mootText9.setTypeface(Typeface.DEFAULT_BOLD);
                mootText9.setGravity(Gravity.CENTER);
                mootText9.setTextColor(z2 ? palette().text : z ? palette().primary : palette().danger);
                linearLayout4.addView(mootText9);

                TextView mootText9_2 = new TextView(this);
                // endReason picks the subtitle: 1 and 3 have fixed texts, 2 switches on whether
                // the local user won, and any other value leaves it empty.
                int i = this.endReason;
                String str = "";
                if (i != 1) {
                    if (i != 2) {
                        if (i == 3) {
                            str = "\u53cc\u65b9\u540c\u610f\u548c\u68cb";
                        }
                    } else {
                        str = z ? "\u5bf9\u65b9\u8ba4\u8f93" : "\u4f60\u8ba4\u8f93\u4e86";
                    }
                } else {
                    str = "\u4e09\u5b50\u8fde\u7ebf";
                }
                mootText9_2.setText(str);
                mootText9_2.setTextSize(13.0f);
                mootText9_2.setGravity(Gravity.CENTER);
                mootText9_2.setTextColor(palette().subText);
                mootText9_2.setPadding(0, DimenUtils.dp(this, 6), 0, 0);

                // The helper adds the subtitle to the result card and returns the params that are
                // used to place the card itself in the column.
                linearLayout.addView(linearLayout4, LayoutUtils.addAndCreateParams(-1, -2, linearLayout4, mootText9_2));

                View makeSpacerresult9 = makeSpacer(DimenUtils.dp(this, 12));
                linearLayout.addView(makeSpacerresult9);

                ButtonSize goBoardViewresult8 = new ButtonSize(this, this);
                this.boardView = goBoardViewresult8;
                linearLayout.addView(goBoardViewresult8, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                View makeSpacerresult10 = makeSpacer(DimenUtils.dp(this, 12));
                linearLayout.addView(makeSpacerresult10);

                LinearLayout linearLayout5 = new LinearLayout(this);
                linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                layoutParams7.rightMargin = DimenUtils.dp(this, 6);
                TextView makeButtonresult7 = makeButton("\u9000\u51fa\u623f\u95f4", new ActionHandler(this, 1));
                makeButtonresult7.setLayoutParams(layoutParams7);
                linearLayout5.addView(makeButtonresult7);

                TextView mootText11 = new TextView(this);
                TextStyler.styleText(mootText11, "\u518d\u6765\u4e00\u5c40", 14.0f, Typeface.DEFAULT_BOLD, Gravity.CENTER);
                mootText11.setTextColor(-1);
                mootText11.setPadding(0, DimenUtils.dp(this, 12), 0, DimenUtils.dp(this, 12));
                mootText11.setBackground(roundedBackground(palette().primary, 12));
                mootText11.setOnClickListener(new ViewClickHandler(this, 0));

                LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                layoutParams11.leftMargin = DimenUtils.dp(this, 6);
                linearLayout5.addView(mootText11, layoutParams11);
                linearLayout.addView(linearLayout5);
                break;
            }
        }

        scrollView.addView(linearLayout);

        FrameLayout frameLayout = this.contentHost;
        // The scroll view is the only child of contentHost, so a tall result screen scrolls as one
        // piece.
        LayoutParamsHelper.addScrollToFrame(-1, -1, frameLayout, scrollView);
    }

    /**
     * Static entry point for reloading a room: reads the auth token, does nothing when it is
     * absent, and otherwise starts the same async load as onCreate with the boolean flag false.
     */
    public static void fetchRoom(TicTacToeActivity activity, long roomId) {
        String G = PrefsStore.getString(activity, "flutter.auth_token");
        if (G == null) return;
        DrawableUtils.runAsync(31, new FileIconUtils(roomId, G, activity, false, 0), null);
    }

    /**
     * Overwrites all room fields from the JSON and rebuilds the board from scratch. Keys missing
     * from the JSON turn into 0, an empty string or null through the opt* calls, so a partial
     * object resets the fields it lacks.
     */
    public final void applyRoomJson(JSONObject jSONObject) {
        this.roomId = jSONObject.optLong("id");
        String optString = jSONObject.optString("room_no");
        this.roomNo = optString;
        this.roomStatus = jSONObject.optInt("status");
        JSONObject optJSONObject = jSONObject.optJSONObject("black");
        this.blackPlayerId = optJSONObject != null ? optJSONObject.optLong("id") : 0L;
        JSONObject optJSONObject2 = jSONObject.optJSONObject("white");
        this.whitePlayerId = optJSONObject2 != null ? optJSONObject2.optLong("id") : 0L;

        // opt returns the raw value, so a JSON null, a string or a missing key is not a Number and
        // becomes null here.
        Object opt = jSONObject.opt("winner_id");
        // org.json yields Integer for ids that fit in an int
        Long l = opt instanceof Number ? ((Number) opt).longValue() : null;
        this.winnerId = l;
        // A zero id is normalised to null, so a winner_id of 0 is treated the same as no winner
        // everywhere winnerId is read.
        if (l != null && l.longValue() == 0) this.winnerId = null;

        this.endReason = jSONObject.optInt("end_reason");
        this.rematchBy = jSONObject.optLong("rematch_by");

        long userId = getMyUserId();
        long j = this.blackPlayerId;
        // When the local user is black the opponent is the "white" object, otherwise the "black"
        // object; a null object leaves a default name and no avatar.
        JSONObject optJSONObject3 = jSONObject.optJSONObject(j == userId ? "white" : "black");
        String optString2 = optJSONObject3 != null ? optJSONObject3.optString("name") : null;
        // optString returns an empty string for a missing key, so the default name is used only
        // when the opponent object itself is absent.
        this.opponentName = optString2 == null ? "\u5bf9\u624b" : optString2;

        this.opponentAvatar = optJSONObject3 != null ? optJSONObject3.optString("avatar") : null;
        // An empty string or the literal text "null" counts as no avatar, so the card falls back
        // to its empty styling.
        if (opponentAvatar == null || opponentAvatar.length() == 0 || opponentAvatar.equals("null")) {
            this.opponentAvatar = null;
        }

        // The board is cleared before the replay, so a cell can only be filled by a move in the
        // current list.
        for (int[] row : this.board) Arrays.fill(row, EMPTY_CELL);
        this.winLine.clear();
        this.lastCol = -1;
        this.lastRow = -1;

        // Moves are applied in array order, not sorted by seq. A later move on the same cell
        // overwrites an earlier one, and lastRow/lastCol end up at the last in-range move in the
        // array.
        JSONArray optJSONArray = jSONObject.optJSONArray("moves");
        if (optJSONArray != null) {
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject4 = optJSONArray.optJSONObject(i);
                if (optJSONObject4 != null) {
                    int optInt = optJSONObject4.optInt("x");
                    int optInt2 = optJSONObject4.optInt("y");
                    int optInt3 = optJSONObject4.optInt("seq");
                    // Moves outside 0..2 on either axis are skipped entirely and do not update
                    // lastRow/lastCol.
                    if (optInt >= 0 && optInt < 3 && optInt2 >= 0 && optInt2 < 3) {
                        // odd moves belong to X (1), even moves to O (2)
                        this.board[optInt2][optInt] = optInt3 % 2 == 1 ? 1 : 2;
                        this.lastCol = optInt;
                        this.lastRow = optInt2;
                    }
                }
            }
            // The win line is only searched for when status is 3, endReason is 1 and there is a
            // winner; otherwise winLine stays empty after the clear above.
            if (this.roomStatus == 3 && this.endReason == 1 && this.winnerId != null) {
                checkWinLine();
            }
        }
    }

    /**
     * Counts the stones on the board to decide whose turn it is, because X moves first and the
     * players alternate. An even count means X (black) is to move. Example with 3 stones: the
     * count is odd, so it is O's turn, and a local user who is not black gets false == false, i.e.
     * true.
     */
    public final boolean isMyTurn() {
        if (this.roomStatus != 2) return false;
        int count = 0;
        for (int[] row : this.board) {
            for (int i : row) {
                if (i != EMPTY_CELL) count++;
            }
        }
        boolean z = count % 2 == 0;
        return (this.blackPlayerId == getMyUserId()) == z;
    }

    /**
     * Builds the horizontal row: the local user's card on the left, "VS" in the middle taking the
     * spare width, and the opponent card on the right. The opponent is an empty clickable slot
     * when the local user is black and the white seat is 0.
     */
    public final LinearLayout buildPlayerRow() {
        boolean z = this.blackPlayerId == getMyUserId();
        String H = z ? "\u6211 \u00b7 X" : "\u6211 \u00b7 O";
        String H2 = PrefsStore.getString(this, "flutter.avatar");
        // Flag 56 = 8|16|32, so the local card drops its badge, loads the avatar stored in prefs,
        // and is not clickable. It is highlighted when it is the local user's turn.
        LinearLayout buildPlayerCardresult1 = buildPlayerCard(this, H, H2, this.isMyTurn(), null, null, 56);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(DimenUtils.dp(this, 12), DimenUtils.dp(this, 4), DimenUtils.dp(this, 12), DimenUtils.dp(this, 4));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DimenUtils.dp(this, 8);
        buildPlayerCardresult1.setLayoutParams(layoutParams);
        linearLayout.addView(buildPlayerCardresult1);

        TextView textView4 = new TextView(this);
        textView4.setText("VS");
        textView4.setTextSize(12.0f);
        textView4.setTypeface(Typeface.DEFAULT_BOLD);
        textView4.setTextColor(palette().subText);
        textView4.setGravity(Gravity.CENTER);
        LayoutHelper.setWeight(0, -2, 1.0f, textView4);

        // The params object returned here gets an 8dp left margin and is then set on whichever
        // opponent card is added below.
        LinearLayout.LayoutParams layoutParamsJ = LayoutUtils.addAndCreateParams(-2, -2, linearLayout, textView4);
        layoutParamsJ.leftMargin = DimenUtils.dp(this, 8);

        boolean z2 = this.blackPlayerId == getMyUserId();
        if (z2 && this.whitePlayerId == 0L) {
            // Flag 8 only drops the badge, and bit 16 is clear, so the seat shows an empty
            // outlined circle instead of an avatar; bit 32 is clear, so the ActionHandler click
            // stays attached.
            LinearLayout buildPlayerCardresult2 = buildPlayerCard(this, "\u7a7a\u95f2", null, false, null, new ActionHandler(this, 6), 8);
            buildPlayerCardresult2.setLayoutParams(layoutParamsJ);
            linearLayout.addView(buildPlayerCardresult2);
            return linearLayout;
        }
        boolean z3 = this.rematchBy != 0 && this.rematchBy != getMyUserId();
        String H3 = this.opponentName;
        String H4 = z2 ? " \u00b7 O" : " \u00b7 X";
        String H5 = this.opponentAvatar;
        // The opponent is highlighted only during play (status 2) when it is not the local user's
        // turn, so outside status 2 neither card is highlighted.
        boolean a = (this.isMyTurn() || this.roomStatus != 2) ? false : true;
        String H6 = z3 ? "\u60f3\u548c\u4f60\u518d\u6765\u4e00\u5c40" : null;

        // Flag 48 = 16|32: the rematch badge, if any, stays, the opponent avatar is loaded, and
        // the card is not clickable.
        LinearLayout buildPlayerCardresult3 = buildPlayerCard(this, LayoutParamsHelper.concat(H3, H4), H5, a, H6, null, 48);
        buildPlayerCardresult3.setLayoutParams(layoutParamsJ);
        linearLayout.addView(buildPlayerCardresult3);
        return linearLayout;
    }

    /**
     * Builds one vertical card: an optional badge with a 4dp gap under it, a 44dp avatar, and a
     * label of up to two lines. z highlights the card with a 2dp primary ring and primary label
     * colour. The flag bits in i can override the badge, avatar and click arguments.
     */
    public static LinearLayout buildPlayerCard(TicTacToeActivity ticTacToeActivity, String str, String str2, boolean z, String str3, ActionHandler viewClickHandler, int i) {
        // Flag bits of i: 8 drops the badge, 16 loads the avatar instead of an empty slot, 32 drops the click action
        String str32 = (i & 8) != 0 ? null : str3;
        boolean z2 = (i & 16) == 0;
        viewClickHandler = (i & 32) != 0 ? null : viewClickHandler;

        LinearLayout linearLayout = new LinearLayout(ticTacToeActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        if (str32 != null && str32.length() != 0) {
            TextView textView = new TextView(ticTacToeActivity);
            textView.setText(str32);
            textView.setTextSize(10.0f);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(-1);
            textView.setPadding(DimenUtils.dp(ticTacToeActivity, 8), DimenUtils.dp(ticTacToeActivity, 4), DimenUtils.dp(ticTacToeActivity, 8), DimenUtils.dp(ticTacToeActivity, 4));
            textView.setBackground(ticTacToeActivity.roundedBackground(ticTacToeActivity.palette().primary, 10));
            linearLayout.addView(textView);

            View view = new View(ticTacToeActivity);
            view.setLayoutParams(new LinearLayout.LayoutParams(1, DimenUtils.dp(ticTacToeActivity, 4)));
            linearLayout.addView(view);
        }

        ImageView imageView = new ImageView(ticTacToeActivity);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(ticTacToeActivity, 44), DimenUtils.dp(ticTacToeActivity, 44)));

        // Empty-slot styling: surface fill with a 1dp subText outline, and no image is loaded.
        if (z2) {
            GradientDrawable drawable = LayoutHelper.shapeDrawable(1);
            drawable.setColor(ticTacToeActivity.palette().surface);
            drawable.setStroke(DimenUtils.dp(ticTacToeActivity, 1), ticTacToeActivity.palette().subText);
            imageView.setBackground(drawable);
        } else {
            GradientDrawable drawable = LayoutHelper.shapeDrawable(1);
            // A stroke width of 0 when not highlighted keeps a single drawable for both states,
            // with the ring appearing only for the current player.
            drawable.setStroke(DimenUtils.dp(ticTacToeActivity, z ? 2 : 0), ticTacToeActivity.palette().primary);
            imageView.setBackground(drawable);
        }

        imageView.setPadding(DimenUtils.dp(ticTacToeActivity, 2), DimenUtils.dp(ticTacToeActivity, 2), DimenUtils.dp(ticTacToeActivity, 2), DimenUtils.dp(ticTacToeActivity, 2));
        // Clips the image to the background's outline, so a loaded avatar takes the shape of the
        // drawable.
        imageView.setClipToOutline(true);

        if (!z2) {
            AvatarLoader.load(imageView, str2);
        }

        linearLayout.addView(imageView);

        TextView textView2 = new TextView(ticTacToeActivity);
        textView2.setText(str);
        textView2.setTextSize(11.0f);
        textView2.setTextColor(z ? ticTacToeActivity.palette().primary : ticTacToeActivity.palette().subText);
        textView2.setGravity(Gravity.CENTER);
        textView2.setPadding(DimenUtils.dp(ticTacToeActivity, 4), DimenUtils.dp(ticTacToeActivity, 4), DimenUtils.dp(ticTacToeActivity, 4), 0);
        textView2.setMaxLines(2);
        textView2.setSingleLine(false);

        // Caps the label at 40% of the screen width, so two long names plus "VS" still fit in the
        // row; for example 1080 px gives a maximum of 432 px.
        int i2 = (int) (textView2.getResources().getDisplayMetrics().widthPixels * 0.4f);
        textView2.setMaxWidth(i2);
        linearLayout.addView(textView2);

        if (viewClickHandler != null) {
            linearLayout.setClickable(true);
            linearLayout.setOnClickListener(new ButtonClickListener(29, viewClickHandler));
        }
        return linearLayout;
    }

    /**
     * Rebuilds just the player row at its old child index, so turn highlighting and badges can
     * update without calling renderRoom. It does nothing when no row exists or the row is
     * detached.
     */
    public final void refreshPlayerRow() {
        LinearLayout linearLayout = this.playerRow;
        if (linearLayout == null) return;
        ViewParent parent = linearLayout.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            int indexOfChild = viewGroup.indexOfChild(linearLayout);
            viewGroup.removeView(linearLayout);
            LinearLayout buildPlayerRowresult = buildPlayerRow();
            this.playerRow = buildPlayerRowresult;
            viewGroup.addView(buildPlayerRowresult, indexOfChild);
        }
    }

    /**
     * Secondary-style button on the surface colour; the 12dp vertical padding is computed from
     * density and truncated, e.g. 12 × 2.75 = 33 px.
     */
    public final TextView makeButton(String str, Function0 callback) {
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(14.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(palette().onSurface);
        textView.setPadding(0, (int) (12 * getResources().getDisplayMetrics().density), 0, (int) (12 * getResources().getDisplayMetrics().density));
        textView.setBackground(roundedBackground(palette().surface, 12));
        textView.setOnClickListener(new ButtonClickListener(28, callback));
        return textView;
    }

    /**
     * A 1-pixel-wide view of height h (already in pixels) used as vertical spacing in the column
     * layouts.
     */
    public final View makeSpacer(int h) {
        View view = new View(this);
        LayoutParamsHelper.setSize(view, 1, h);
        return view;
    }

    // Collects the cells of the line of three that runs through the last move.
    public final void checkWinLine() {
        // Searches from the last move in four directions: along a row, along a column, and the two
        // diagonals. For each direction it walks backward and forward over cells holding the same
        // value. The first direction that reaches three cells fills winLine and stops. Example: X
        // at (0,0), (1,1) and (2,2) with the last move at (1,1): the row and column each give 1,
        // the (1,1) direction gives one cell back and one forward, so winLine becomes
        // [(0,0),(1,1),(2,2)].
        int cellVal;
        int lastRow = this.lastRow;
        // With no replayed move, or an empty last cell, there is nothing to search and winLine
        // keeps its current contents.
        if (lastRow < 0 || this.lastCol < 0) return;
        cellVal = this.board[lastRow][this.lastCol];
        if (cellVal == EMPTY_CELL) return;

        Pair[] dirs = {
                new Pair(1, 0),
                new Pair(0, 1),
                new Pair(1, 1),
                new Pair(1, -1)
        };

        for (Pair pair : CollectionsKt.listOf(dirs)) {
            int dx = ((Number) pair.getFirst()).intValue();
            int dy = ((Number) pair.getSecond()).intValue();

            ArrayList arrayList = new ArrayList();
            int x = this.lastCol - dx;
            int y = this.lastRow - dy;
            while (x >= 0 && x < 3 && y >= 0 && y < 3 && this.board[y][x] == cellVal) {
                arrayList.add(new Pair(x, y));
                x -= dx;
                y -= dy;
            }

            ArrayList arrayList2 = new ArrayList();
            int x2 = this.lastCol + dx;
            int y2 = this.lastRow + dy;
            while (x2 >= 0 && x2 < 3 && y2 >= 0 && y2 < 3 && this.board[y2][x2] == cellVal) {
                arrayList2.add(new Pair(x2, y2));
                x2 += dx;
                y2 += dy;
            }

            if (arrayList.size() + 1 + arrayList2.size() >= 3) {
                this.winLine.clear();
                // The backward list is collected moving away from the last move, so reversing it
                // orders winLine from one end of the line to the other.
                this.winLine.addAll(CollectionsKt.reversed(arrayList));
                this.winLine.add(new Pair(this.lastCol, this.lastRow));
                this.winLine.addAll(arrayList2);
                return;
            }
        }
    }

    /**
     * Goes through runOnUiThread, so it can be called from a background thread such as a load
     * callback.
     */
    public final void showToast(String str) {
        runOnUiThread(new MonthData(this, str, 2));
    }

    /**
     * Shows a modal dialog with the message str, a left secondary button labelled str3 bound to
     * dialogActionListener, and a right primary button labelled str2 bound to callback. Both
     * listeners are also given the dialog itself.
     */
    public final void showDialog(String str, String str2, String str3, Function0 callback, ActionHandler dialogActionListener) {
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        if (window != null) window.setWindowAnimations(2131624098);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DimenUtils.dp(this, 22), DimenUtils.dp(this, 22), DimenUtils.dp(this, 22), DimenUtils.dp(this, 16));
        linearLayout.setBackground(roundedBackground(palette().surface, 20));

        TextView mootText = new TextView(this);
        mootText.setText(str);
        mootText.setTextSize(15.0f);
        mootText.setGravity(Gravity.CENTER);
        mootText.setTextColor(palette().onSurface);
        linearLayout.addView(mootText);

        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setPadding(0, DimenUtils.dp(this, 18), 0, 0);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.rightMargin = DimenUtils.dp(this, 6);
        TextView makeButtonresult = makeButton(str3, new DialogActionListener(dialog, dialogActionListener, 0));
        makeButtonresult.setLayoutParams(layoutParams);
        linearLayout2.addView(makeButtonresult);

        TextView mootText2 = new TextView(this);
        mootText2.setText(str2);
        mootText2.setTextSize(14.0f);
        mootText2.setTypeface(Typeface.DEFAULT_BOLD);
        mootText2.setGravity(Gravity.CENTER);
        mootText2.setTextColor(-1);
        mootText2.setPadding(0, DimenUtils.dp(this, 12), 0, DimenUtils.dp(this, 12));
        mootText2.setBackground(roundedBackground(palette().primary, 12));
        mootText2.setOnClickListener(new DialogCallbackListener(dialog, callback, 0));

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams2.leftMargin = DimenUtils.dp(this, 6);
        linearLayout2.addView(mootText2, layoutParams2);
        linearLayout.addView(linearLayout2);

        dialog.setContentView(linearLayout);
        dialog.setCanceledOnTouchOutside(true);

        Window window2 = dialog.getWindow();
        // Colour 0 is fully transparent ARGB, which lets the rounded panel background show at the
        // window edges.
        if (window2 != null) WindowHelper.setBackgroundColor(0, window2);
        dialog.show();

        Window window3 = dialog.getWindow();
        // Width is 82% of the screen and height wraps its content; for example 1080 px gives 885
        // px after truncation.
        if (window3 != null) window3.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.82f), -2);
    }

    /**
     * Fill of colour i with corner radius i2 in dp, truncated to pixels, e.g. 14 × 2.75 = 38 px. A
     * 2dp border in palette().border is added only when that colour is non-zero.
     */
    public final GradientDrawable roundedBackground(int i, int i2) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius((int) (i2 * getResources().getDisplayMetrics().density));
        drawable.setColor(i);
        if (palette().border != 0) drawable.setStroke((int) (2 * getResources().getDisplayMetrics().density), palette().border);
        return drawable;
    }

    /**
     * Asks for confirmation only while a loaded room is in status 1 or 2; in every other case,
     * including the lobby (roomId 0), the activity finishes at once.
     */
    public final void confirmLeave() {
        if (this.roomId > 0 && (this.roomStatus == 1 || this.roomStatus == 2)) {
            showDialog("\u786e\u5b9a\u79bb\u5f00\u623f\u95f4\u5417\uff1f\n\u79bb\u5f00\u540e\u5bf9\u65b9\u53ef\u80fd\u4ecd\u5728\u7b49\u5f85", "\u79bb\u5f00", "\u53d6\u6d88", new ActionHandler(this, 11), null);
        } else {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // The back key goes through the same confirmation rule as the top-bar back image.
        confirmLeave();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered before the skip check, so the listener is present on every resume, including
        // the first one that skips the fetch.
        SessionManager.listeners.add(this.roomListener);
        if (this.resumeSkip) {
            this.resumeSkip = false;
            return;
        }
        long j = this.roomId;
        // On later resumes the room is reloaded, because its state may have changed while the
        // screen was paused.
        if (j > 0) fetchRoom(this, j);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removed on every pause, mirroring onResume, so roomListener is in
        // SessionManager.listeners only while the activity is resumed.
        SessionManager.listeners.remove(this.roomListener);
    }
}
