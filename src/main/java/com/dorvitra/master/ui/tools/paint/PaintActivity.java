/*
 * Runs a hand-drawing screen built entirely in code, moving between three states held in
 * roomState: a start menu (0), a waiting room for a created room (1) and drawing (2). onCreate
 * builds the fixed top bar, hint line, stage and bottom panel, registers roomListener with
 * SessionManager, then either shows the start menu or launches a background RoomTask for a
 * positive room_id intent extra. showStartMenu, showWaitingRoom and enterRoom each empty the stage
 * and bottom panel and rebuild them; enterRoom creates the canvas view and the tool, size and
 * color rows that the refresh methods later redraw in place. A draft is local drawing with roomId
 * 0 and mode draft, while a room with a positive id also sends its changes as paint messages over
 * the session socket.
 */
package com.dorvitra.master.ui.tools.paint;

import A2.LayoutParamsHelper;

import A.LayoutHelper;
import A.ResultUtils;

import theme.ThemeUtils;

import C2.LayoutUtils;

import common.AvatarLoader;
import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import prefs.PrefsStore;

import G8.RangeSeekBar;

import styling.TextStyler;

import lazy.LazyHolder;
import I8.Pair;
import lang.Result;
import kotlin.Unit;

import J8.ListUtils;
import J8.ListUtils2;

import actions.ActionListener2;

import functions.Callback;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import paintkit.RoomResult;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import listeners.IndexedClickListener;
import listeners.ProcessClickListener;

import g9.IntParser;

import category.Category;

import base.BaseActivity;

import choice.ChoiceHolder;

import clicks.ViewClickListener;

import runnables.MonthData;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import paintkit.BenefitRow;
import paintkit.Book;
import paintkit.ButtonStyler;
import paintkit.DocType;
import paintkit.DrawableBuilder;
import paintkit.EmptyListHolder;
import paintkit.FileIconUtils;
import paintkit.PaintAction;
import paintkit.Layer;
import paintkit.LayerAction;
import paintkit.LayerUpdateTask;
import paintkit.RoomEnterTask;
import paintkit.RoomTask;
import paintkit.SharedPrefsProvider;
import paintkit.StringUtils;

import drawables.DrawableUtils;

import s9.BackgroundTasks;

import socket.MessageSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import session.SessionManager;

/**
 * The layout views and state fields are public and mutable, so the listener and task objects
 * constructed with this can read and change them; every UI method here expects to run on the main
 * thread.
 */
public final class PaintActivity extends BaseActivity {

    /**
     * root, avatarWrap and hintView are assigned once in onCreate; the state methods dereference
     * them without null checks, so none of them may run before onCreate.
     */
    public LinearLayout root;
    public LinearLayout avatarWrap;
    public LinearLayout layerList;
    public TextView hintView;

    /**
     * Registered in SessionManager.listeners in onCreate and removed in onDestroy with the same
     * instance, so the removal matches the earlier add.
     */
    public final StringUtils roomListener = new StringUtils(this);

    // ── 状态 ──
    public static final int[] palette = {
        ColorUtils.toColor(4279901478L), ColorUtils.toColor(4292893293L), ColorUtils.toColor(4294091580L),
        ColorUtils.toColor(4294299724L), ColorUtils.toColor(4284726907L), ColorUtils.toColor(4282099676L),
        ColorUtils.toColor(4281036022L), ColorUtils.toColor(4288376054L), ColorUtils.toColor(4293954484L),
        ColorUtils.toColor(4287322667L), ColorUtils.toColor(4288323750L), ColorUtils.toColor(4294967295L),
    };
    /**
     * Starts equal to the first palette entry, so the first swatch gets the highlight stroke when
     * enterRoom builds the color row.
     */
    public int selectedColor = ColorUtils.toColor(4279901478L);
    /**
     * Starts at 8, the smallest of the three sizes offered by buildSizeButtons, so that button is
     * highlighted first.
     */
    public int brushSize = 8;
    /**
     * Compared against "fill" and "pick" in buildSizeButtons; enterRoom resets it to "paint" each
     * time a canvas is built.
     */
    public String tool = "paint";
    /**
     * Holds "blank" on the start menu, the room's own mode in a room, and "draft" for local
     * drawing; saveDraft, scheduleAutoSave, onPause and onBackPressed all test for "draft".
     */
    public String roomMode = "blank";
    /**
     * Empty unless the current room or draft carries an image; startDraft points it at
     * paint_draft.jpg when resuming.
     */
    public String imagePath = "";
    /**
     * Zero means no server room (start menu or draft); sendRoomMessage and onBackPressed only talk
     * to the server when it is positive.
     */
    public long roomId;
    /**
     * 0 = start menu, 1 = waiting room, 2 = drawing, written only by showStartMenu,
     * showWaitingRoom, startDraft and enterRoom.
     */
    public int roomState;
    /**
     * Cleared to 0 by enterRoom so each new canvas starts from a fresh value.
     */
    public long lastEventTime;

    // ── 参与者 ──
    public final LinkedHashSet<Long> joinedUserIds = new LinkedHashSet<>();
    /**
     * The current room object; null on the start menu, where refreshAvatars then leaves the avatar
     * row empty.
     */
    public EmptyListHolder room;
    /**
     * Set in onCreate from the stored user id, or -1 when it is missing or not a number; joinRoom
     * compares it with the room's owner and guest ids.
     */
    public long userId;

    /**
     * Bound to the main looper so the delayed auto-save task runs on the UI thread;
     * scheduleAutoSave and onDestroy remove pending posts of that task.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    // ── 自动保存 ──
    public final BenefitRow autoSaveTask = new BenefitRow(this, 0);

    // ── 视图引用 ──
    public FrameLayout stage;
    /**
     * The views from here down are rebuilt by the state methods; canvas, toolRow and colorScroll
     * are set to null on the start menu and waiting room, which turns the refresh methods that
     * check them into no-ops.
     */
    public LinearLayout bottomPanel;
    public TextView statusText;
    public SharedPrefsProvider canvas;
    public LinearLayout toolRow;
    public HorizontalScrollView colorScroll;
    public LinearLayout sizeRow;
    public LinearLayout colorRow;
    public RangeSeekBar opacitySlider;

    /**
     * Adds a small padded text label with a click callback to a row; refreshLayerList uses it for
     * the per-layer buttons.
     */
    public static void addMenuButton(LinearLayout layout, PaintActivity activity, String str, Callback callback) {
        TextView textView = new TextView(activity);
        textView.setText(str);
        textView.setTextSize(11.0f);
        textView.setTextColor(activity.secondaryTextColor());
        textView.setPadding(DimenUtils.dp(activity, 8), DimenUtils.dp(activity, 4), DimenUtils.dp(activity, 8), DimenUtils.dp(activity, 4));
        textView.setOnClickListener(new ChoiceHolder(23, callback));
        layout.addView(textView);
    }
    /**
     * Runs one ProcessClickListener callback over every child of toolRow, in order; enterRoom
     * calls it only after all tool buttons are added, and it does nothing while toolRow is null.
     */
    public final void refreshToolStates() {
        ViewGroup viewGroup = toolRow;
        if (viewGroup == null) return;
        ProcessClickListener processClickListener = new ProcessClickListener(15, this);
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
            processClickListener.invoke(childAt);
        }
    }

    /**
     * Rebuilds the brush-size row from scratch each call, so calling it after a tool or size
     * change leaves no stale buttons.
     */
    public final void buildSizeButtons() {
        ViewGroup viewGroup = sizeRow;
        if (viewGroup != null) viewGroup.removeAllViews();

        // Fill and pick tools have no stroke width, so the row is left empty for them.
        boolean noSizes = Intrinsics.areEqual(tool, "fill") || Intrinsics.areEqual(tool, "pick");
        if (noSizes) return;

        // Three fixed sizes; a brushSize that matches none of 8, 18 or 40 leaves every button
        // unhighlighted.
        for (Pair pair : ListUtils2.listOf(new Pair[]{new Pair(8, "细"), new Pair(18, "中"), new Pair(40, "粗")})) {
            int intValue = ((Number) pair.first).intValue();
            String str = (String) pair.second;
            ViewGroup viewGroup2 = sizeRow;
            if (viewGroup2 == null) continue;
            TextView textView = new TextView(this);
            textView.setText(str);
            textView.setTextSize(11.0f);
            // The button whose size equals brushSize gets white text on a filled rounded
            // background, the rest get secondary text on a transparent one.
            textView.setTextColor(intValue == brushSize ? -1 : secondaryTextColor());
            textView.setGravity(Gravity.CENTER);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DimenUtils.dp(this, 12));
            gradientDrawable.setColor(intValue == brushSize ? ColorUtils.toColor(4280530543L) : 0);
            textView.setBackground(gradientDrawable);
            textView.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 3), DimenUtils.dp(this, 16), DimenUtils.dp(this, 3));
            ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.setMarginStart(DimenUtils.dp(this, 12));
            textView.setLayoutParams(marginLayoutParams);
            textView.setOnClickListener(new Book(this, intValue, 0));
            viewGroup2.addView(textView);
        }
    }

    /**
     * Redraws the avatar row from the current room; throws if called before onCreate has assigned
     * avatarWrap.
     */
    public final void refreshAvatars() {
        ViewGroup viewGroup = avatarWrap;
        // Kotlin-style uninitialized-property check: the helper throws, and the throw null only
        // satisfies the compiler's flow analysis.
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarWrap");
            throw null;
        }
        viewGroup.removeAllViews();

        EmptyListHolder emptyListHolder = room;
        if (emptyListHolder == null) return;
        // Owner always comes first, then the guest when one is set, so the avatar order is fixed.
        ArrayList participants = ListUtils2.arrayListOf(new ButtonStyler[]{emptyListHolder.owner});
        ButtonStyler buttonStyler = emptyListHolder.guest;
        if (buttonStyler != null) participants.add(buttonStyler);

        // The first avatar shown gets a normal margin, later ones overlap it
        int firstAvatar = 1;
        for (Object obj : participants) {
            ButtonStyler buttonStyler2 = (ButtonStyler) obj;
            // Participants with a non-positive id, or whose id is already in joinedUserIds, get no
            // avatar.
            if (buttonStyler2.id <= 0 || joinedUserIds.contains(buttonStyler2.id)) continue;

            ImageView imageView = new ImageView(this);
            int avatarSize = DimenUtils.dp(this, 30);
            ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            marginLayoutParams.setMarginStart(DimenUtils.dp(this, firstAvatar != 0 ? 8 : -10));
            imageView.setLayoutParams(marginLayoutParams);
            imageView.setClipToOutline(true);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Shape 1 is GradientDrawable.OVAL, which with clipToOutline gives a round avatar with
            // a 2dp ring from the padding.
            gradientDrawable.setShape(1);
            gradientDrawable.setColor(ThemeUtils.isDarkMode(this) ? ColorUtils.toColor(4280953390L) : -1);
            imageView.setBackground(gradientDrawable);
            imageView.setPadding(DimenUtils.dp(this, 2), DimenUtils.dp(this, 2), DimenUtils.dp(this, 2), DimenUtils.dp(this, 2));
            LazyHolder lazyHolder = AvatarLoader.loader;
            AvatarLoader.load(imageView, buttonStyler2.avatar);
            ViewGroup viewGroup2 = avatarWrap;
            if (viewGroup2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("avatarWrap");
                throw null;
            }
            viewGroup2.addView(imageView);
            firstAvatar = 0;
        }
    }

    /**
     * Only a local draft (roomId 0, mode draft) with a live canvas is handed to the background
     * FileIconUtils task; rooms and the menus skip it.
     */
    public final void saveDraft() {
        SharedPrefsProvider canvasView = canvas;
        if (canvasView == null || roomId != 0 || !Intrinsics.areEqual(roomMode, "draft")) return;
        BackgroundTasks.launch(31, new FileIconUtils(this, canvasView, 2), null);
    }

    /**
     * Debounces auto-save: each call cancels the pending task and reposts it, so a burst of calls
     * within 2000 ms leaves one run, 2 s after the last call.
     */
    public final void scheduleAutoSave() {
        if (roomId == 0 && Intrinsics.areEqual(roomMode, "draft") && roomState == 2) {
            handler.removeCallbacks(autoSaveTask);
            handler.postDelayed(autoSaveTask, 2000L);
        }
    }

    /**
     * Wraps the payload as {type: paint, room_id, kind, data} and sends it over
     * SessionManager.socket; nothing is sent for a draft (roomId 0) or when no socket exists.
     */
    public final void sendRoomMessage(String str, JSONObject jSONObject) {
        try {
            if (roomId <= 0) return;
            SessionManager sessionManager = SessionManager.instance;
            JSONObject put = DrawableUtils.jsonOf("type", "paint").put("room_id", roomId).put("kind", str).put("data", jSONObject);
            Intrinsics.checkNotNullExpressionValue(put, "put(...)");
            // A null socket drops the message silently, with no retry or queue.
            MessageSocket socket = SessionManager.socket;
            if (socket != null) {
                String jSONObject2 = put.toString();
                Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
                socket.send(jSONObject2);
            }
        } catch (JSONException e) {
            // The JSONException escapes unchecked through sneakyThrow, so callers see the original
            // exception type without a throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Applies a layer change locally first by posting it to the canvas render handler, then
     * forwards the same JSON to the room.
     */
    public final void sendLayerUpdate(JSONObject jSONObject) {
        SharedPrefsProvider canvasView = canvas;
        if (canvasView != null) {
            LayerUpdateTask layerUpdateTask = new LayerUpdateTask(this, jSONObject, 1);
            canvasView.renderHandler.post(new MonthData(canvasView, 6, layerUpdateTask));
        }
        // In a draft roomId is 0, so sendRoomMessage's guard makes this local-only.
        sendRoomMessage("layer", jSONObject);
    }

    // ── 状态机：菜单 → 等待 → 绘画 ──

    public final void showStartMenu() {
        // Resets every room field before building the menu, so no state from a previous room or
        // draft survives a return to the menu.
        roomState = 0; // startMenu
        roomId = 0;
        roomMode = "blank";
        imagePath = "";
        room = null;
        // Cleared together with avatarWrap so refreshAvatars starts fresh in the next room.
        joinedUserIds.clear();
        avatarWrap.removeAllViews();
        hintView.setVisibility(View.GONE);
        statusText.setText("");
        // Dropping the canvas reference makes saveDraft, sendLayerUpdate and refreshLayerList
        // return early until enterRoom creates a new one.
        canvas = null;
        stage.removeAllViews();
        bottomPanel.removeAllViews();
        bottomPanel.setVisibility(View.VISIBLE);
        // Nulling these makes refreshToolStates, addToolButton and refreshColorSwatches no-ops
        // while the menu is shown.
        toolRow = null;
        colorScroll = null;

        statusText.setText("选一种开始方式");

        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout);

        // 自由画板
        linearLayout.addView(createMenuCard(ColorUtils.toColor(4280530543L),
                new PaintAction(this, 0),
                "自由画板", "一个人先画，草稿自动保存，随时拉好友一起"));

        // 续上次草稿
        File draft = new File(getFilesDir(), "paint_draft.jpg");
        // The resume card appears only when paint_draft.jpg exists in the app's files directory,
        // the same file startDraft(true) reads.
        if (draft.exists()) {
            linearLayout.addView(createMenuCard(ColorUtils.toColor(4281036022L),
                    new PaintAction(this, 1),
                    "继续上次草稿", "回到保存的画稿继续编辑"));
        }

        // 空白画板
        linearLayout.addView(createMenuCard(
                ThemeUtils.isDarkMode(this) ? ColorUtils.toColor(4280953390L) : ColorUtils.toColor(4293783797L),
                new PaintAction(this, 2),
                "空白画板", "创建房间，邀请好友一起画"));

        // 线稿填色
        linearLayout.addView(createMenuCard(
                ThemeUtils.isDarkMode(this) ? ColorUtils.toColor(4280953390L) : ColorUtils.toColor(4293783797L),
                new PaintAction(this, 3),
                "线稿填色", "上传线稿图，一起填色涂石膏"));

        // Footer text under the cards; its padding converts 16 and 24 dp by the display density
        // directly.
        TextView infoText = new TextView(this);
        infoText.setText("房间创建后保留 48 小时，退出可随时回来继续\n笔迹实时同步，还能一起在线稿上填色");
        infoText.setTextSize(11.0f);
        infoText.setTextColor(secondaryTextColor());
        infoText.setGravity(Gravity.CENTER);
        infoText.setPadding(0, (int)(16 * getResources().getDisplayMetrics().density), 0,
                (int)(24 * getResources().getDisplayMetrics().density));
        linearLayout.addView(infoText);

        stage.addView(scrollView);
    }
    /**
     * Shows the waiting screen for a freshly created room, copying id, mode and image path from
     * the room so onBackPressed and sendRoomMessage see a real room id.
     */
    public final void showWaitingRoom(final EmptyListHolder room) {
        roomState = 1; // waitingRoom
        roomId = room.id;
        roomMode = room.mode;
        imagePath = room.imagePath;
        this.room = room;
        joinedUserIds.clear();
        avatarWrap.removeAllViews();
        hintView.setVisibility(View.GONE);
        statusText.setText("等待对方加入…");

        // ── 清理画布和工具栏 ──
        canvas = null;
        stage.removeAllViews();
        bottomPanel.removeAllViews();
        // The bottom panel is hidden here because there is no canvas or tools yet; showStartMenu
        // and enterRoom make it visible again.
        bottomPanel.setVisibility(View.GONE);
        toolRow = null;
        colorScroll = null;

        // ── 等待提示 ──
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        // 标题
        TextView titleText = new TextView(this);
        titleText.setText("房间已创建 · 等待好友加入");
        titleText.setTextSize(16.0f);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor(primaryTextColor());
        titleText.setGravity(Gravity.CENTER);
        titleText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(titleText);

        // 副标题
        TextView subtitleText = new TextView(this);
        subtitleText.setText("邀请好友共画，或先离开稍后再邀请\n房间保留 48 小时，随时回来继续");
        subtitleText.setTextSize(12.0f);
        subtitleText.setTextColor(secondaryTextColor());
        subtitleText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subtitleParams.topMargin = DimenUtils.dp(this, 10);
        subtitleText.setLayoutParams(subtitleParams);
        linearLayout.addView(subtitleText);

        // 邀请按钮
        TextView inviteBtn = new TextView(this);
        TextStyler.setTextStyle(inviteBtn, "邀请好友", 14.0f, Typeface.DEFAULT_BOLD, -1);
        inviteBtn.setGravity(Gravity.CENTER);
        GradientDrawable btnBg = new GradientDrawable();
        LayoutUtils.setRoundedColor(btnBg, DimenUtils.dp(this, 22), 4280530543L);
        inviteBtn.setBackground(btnBg);
        inviteBtn.setPadding(DimenUtils.dp(this, 32), DimenUtils.dp(this, 10), DimenUtils.dp(this, 32), DimenUtils.dp(this, 10));
        LinearLayout.LayoutParams inviteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inviteParams.topMargin = DimenUtils.dp(this, 24);
        inviteBtn.setLayoutParams(inviteParams);
        // The invite handler receives the room object itself rather than reading this.room later.
        inviteBtn.setOnClickListener(new IndexedClickListener(this, 29, room));
        linearLayout.addView(inviteBtn);

        // 返回
        TextView backBtn = new TextView(this);
        backBtn.setText("返回");
        backBtn.setTextSize(14.0f);
        backBtn.setTextColor(secondaryTextColor());
        backBtn.setGravity(Gravity.CENTER);
        backBtn.setPadding(DimenUtils.dp(this, 32), DimenUtils.dp(this, 10), DimenUtils.dp(this, 32), DimenUtils.dp(this, 10));
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        backParams.topMargin = DimenUtils.dp(this, 8);
        backBtn.setLayoutParams(backParams);
        backBtn.setOnClickListener(new DrawableBuilder(this, 0));
        linearLayout.addView(backBtn);

        // -1, -1 are MATCH_PARENT for both axes, and the gravity set on the column centers the
        // prompt inside the stage.
        LayoutParamsHelper.addToFrame(-1, -1, stage, linearLayout);
    }

    /**
     * Enters local drawing without a server room; with true it resumes from paint_draft.jpg,
     * otherwise it starts blank.
     */
    public final void startDraft(boolean fromSavedDraft) {
        roomMode = "draft";
        roomId = 0;
        roomState = 2; // drawing
        joinedUserIds.clear();

        imagePath = fromSavedDraft
                ? new File(getFilesDir(), "paint_draft.jpg").getAbsolutePath()
                : "";
        // Default aspect ratio 1.0 for a blank draft or when the saved file cannot be measured.
        float ratio = 1.0f;
        if (fromSavedDraft) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opts);
            // inJustDecodeBounds reads only the image size without allocating pixels; a 1080x1440
            // draft gives 1080 / 1440 = 0.75, while a missing or unreadable file leaves outHeight
            // non-positive and ratio at 1.0.
            if (opts.outHeight > 0) ratio = (float) opts.outWidth / opts.outHeight;
        }
        // Builds a room object with id 0, mode draft, the chosen image path and ratio, and a
        // participant made from the current user id, then enters it with an empty users array like
        // any other room.
        EmptyListHolder me = new EmptyListHolder(0, "draft", imagePath, ratio, 2,
                new ButtonStyler("我", null, userId), null);
        enterRoom(me, new JSONArray());
    }

    /**
     * Builds the drawing screen for a room or draft: sets the state fields, creates the canvas
     * with the room's aspect ratio, then the tool, size and color rows, and finally starts a
     * background task with the users array and canvas.
     */
    public final void enterRoom(final EmptyListHolder room, final JSONArray users) {
        roomState = 2; // drawing
        this.room = room;
        joinedUserIds.clear();
        roomId = room.id;
        roomMode = room.mode;
        imagePath = room.imagePath;
        tool = "paint";
        // roomState is already 2 here, so onBackPressed and onPause treat the screen as drawing
        // from this point on.
        lastEventTime = 0;

        // ── 画布区 ──
        stage.removeAllViews();
        bottomPanel.removeAllViews();
        bottomPanel.setVisibility(View.VISIBLE);
        statusText.setText("");
        hintView.setText(Intrinsics.areEqual(roomMode, "draft")
                ? "自由画板 · 草稿自动保存，可随时发起共画"
                : "房间保留 48 小时，退出后随时回来继续画");
        hintView.setVisibility(View.VISIBLE);

        // Runs before the canvas is built; it needs only room, avatarWrap and the just-cleared
        // joinedUserIds.
        refreshAvatars();

        // 画布
        SharedPrefsProvider canvasView = new SharedPrefsProvider(this, this, room.ratio);
        // Stored before any tool code runs, because the tool callbacks and refresh methods reach
        // the canvas through this field.
        canvas = canvasView;
        stage.addView(canvasView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // ── 底部面板 ──

        // 工具行
        toolRow = new LinearLayout(this);
        toolRow.setOrientation(LinearLayout.HORIZONTAL);
        toolRow.setGravity(Gravity.CENTER_VERTICAL);
        HorizontalScrollView toolScroll = new HorizontalScrollView(this);
        toolScroll.setHorizontalScrollBarEnabled(false);
        toolScroll.addView(toolRow, -2, -2);
        toolScroll.setBackgroundColor(ThemeUtils.isDarkMode(this) ? ColorUtils.toColor(4279703322L) : -1);
        toolScroll.setPadding(DimenUtils.dp(this,6), DimenUtils.dp(this,6), DimenUtils.dp(this,6), DimenUtils.dp(this,6));
        bottomPanel.addView(toolScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // 笔触粗细行
        sizeRow = new LinearLayout(this);
        sizeRow.setOrientation(LinearLayout.HORIZONTAL);
        sizeRow.setGravity(Gravity.CENTER_VERTICAL);
        bottomPanel.addView(sizeRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // 颜色行（可滚动）
        colorScroll = new HorizontalScrollView(this);
        colorScroll.setHorizontalScrollBarEnabled(false);
        colorRow = new LinearLayout(this);
        colorRow.setOrientation(LinearLayout.HORIZONTAL);
        int rowPad = DimenUtils.dp(this,10);
        colorRow.setPadding(rowPad, DimenUtils.dp(this,4), rowPad, DimenUtils.dp(this,4));

        // One 26dp round swatch per palette entry, built in palette order so refreshColorSwatches
        // can match child index i to palette[i].
        for (int color : palette) {
            ViewGroup viewGroup4 = colorRow;
            if (viewGroup4 == null) continue;
            int size = DimenUtils.dp(this, 26);
            LinearLayout swatch = new LinearLayout(this);
            swatch.setOrientation(LinearLayout.VERTICAL);
            swatch.setGravity(Gravity.CENTER);
            GradientDrawable shape = LayoutHelper.filledShape(1, color);
            // Only the swatch equal to selectedColor gets a visible ring; the others get a
            // transparent stroke of the same width, so sizes stay equal.
            shape.setStroke(DimenUtils.dp(this, 2), color == selectedColor ? ColorUtils.toColor(4280530543L) : 0);
            swatch.setBackground(shape);
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginStart(DimenUtils.dp(this, 7));
            lp.setMarginEnd(DimenUtils.dp(this, 7));
            swatch.setLayoutParams(lp);
            swatch.setOnClickListener(new Book(this, color, 1));
            viewGroup4.addView(swatch);
        }
        HorizontalScrollView scrollView4 = colorScroll;
        if (scrollView4 != null) scrollView4.addView(colorRow);
        bottomPanel.addView(colorScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // 工具按钮
        addToolButton("画笔", new PaintAction(this, 5));
        addToolButton("填色", new PaintAction(this, 6));
        addToolButton("橡皮", new PaintAction(this, 7));
        addToolButton("吸管", new PaintAction(this, 8));
        addToolButton("图层", new PaintAction(this, 9));
        addToolButton("撤销", new PaintAction(this, 10));
        addToolButton("清空", new PaintAction(this, 11));
        addToolButton("保存", new PaintAction(this, 12));
        // The invite button exists only in drafts, since a server room already has its
        // participants.
        if (Intrinsics.areEqual(roomMode, "draft")) {
            addToolButton("邀请", new PaintAction(this, 13));
        }
        // Must follow the addToolButton calls because it walks toolRow's children;
        // buildSizeButtons then relies on tool having been reset to paint.
        refreshToolStates();
        buildSizeButtons();

        // The users array and the new canvas view are handed to a background task; enterRoom
        // itself does not read either afterwards.
        BackgroundTasks.launch(31, new ActionListener2(this, users, canvasView, 21), null);
    }

    /**
     * Appends a 30dp-high labelled button to toolRow; a null toolRow means no drawing screen, and
     * the call is ignored.
     */
    public final void addToolButton(String str, Callback callback) {
        ViewGroup viewGroup = toolRow;
        if (viewGroup == null) return;
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(12.0f);
        textView.setTextColor(primaryTextColor());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(DimenUtils.dp(this,14), DimenUtils.dp(this,6), DimenUtils.dp(this,14), DimenUtils.dp(this,6));
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DimenUtils.dp(this,30));
        layoutParams.setMarginStart(DimenUtils.dp(this,4));
        layoutParams.setMarginEnd(DimenUtils.dp(this,4));
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new ChoiceHolder(22, callback));
        viewGroup.addView(textView);
    }

    /**
     * Handles only request 2001 with RESULT_OK (-1); any other result is passed to the base class
     * and ignored here.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 2001 && resultCode == -1) {
            Uri uri = intent != null ? intent.getData() : null;
            // A successful result without data is dropped, so no toast appears and no upload task
            // starts.
            if (uri == null) return;
            DimenUtils.showToast(this, "正在上传线稿…", ToastType.INFO);
            BackgroundTasks.launch(31, new Category(this, 18, intent), null);
        }
    }

    /**
     * Unregisters the session listener added in onCreate and cancels any pending auto-save post,
     * so neither can fire against a destroyed activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        SessionManager sessionManager = SessionManager.instance;
        StringUtils listener = roomListener;
        Intrinsics.checkNotNullParameter(listener, "l");
        SessionManager.listeners.remove(listener);
        handler.removeCallbacks(autoSaveTask);
    }
    /**
     * Uses the same draft-and-drawing test as scheduleAutoSave, so only a local draft with an open
     * canvas is saved when the screen is paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (roomId == 0 && Intrinsics.areEqual(roomMode, "draft") && roomState == 2) saveDraft();
    }

    /**
     * Every outcome is posted to the UI with runOnUiThread. With join false it only fetches the
     * room; with join true it fetches first and asks to join only when the user is neither owner
     * nor guest and the room state is 1.
     */
    public final void joinRoom(final long id, final boolean join) {
        Object result;
        try {
            if (join) {
                RoomResult roomResult = DocType.fetchRoom(this, id);
                if (roomResult == null) {
                    runOnUiThread(new MonthData(this, 7, "房间不存在或已解散"));
                    return;
                }
                EmptyListHolder roomInfo = (EmptyListHolder) roomResult.room;
                // Only ask to join when not already in the room and the room is in state 1
                if (roomInfo.owner.id == userId || ((roomInfo.guest != null && roomInfo.guest.id == userId) || roomInfo.state != 1)) {
                    runOnUiThread(new RoomEnterTask(roomResult, this));
                    return;
                }
                // Any other membership or room state skips this request and enters the room as
                // already fetched.
                final RoomResult joinResult = DocType.requestJoin(this, id);
                if (joinResult == null) {
                    runOnUiThread(new MonthData(this, 7, "加入失败，请重试"));
                } else {
                    runOnUiThread(new RoomEnterTask(this, joinResult));
                }
            } else {
                final RoomResult roomResult = DocType.fetchRoom(this, id);
                if (roomResult == null) {
                    runOnUiThread(new MonthData(this, 7, "房间不存在或已解散"));
                } else {
                    runOnUiThread(new RoomEnterTask(roomResult, this));
                }
            }
            // Marks success; the early returns above never reach the error check below, since
            // their messages were already posted.
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultUtils.createFailure(th);
        }
        // Any throwable from fetching or joining shows one generic network error instead of
        // crashing.
        if (Result.exceptionOrNull(result) != null) {
            runOnUiThread(new MonthData(this, 7, "网络异常，请重试"));
        }
    }

    /**
     * Back on the waiting room goes to the menu; in a room it launches a RoomTask for the room id,
     * then goes to the menu; in a draft it saves and goes to the menu; only on the start menu does
     * it close the activity.
     */
    @Override
    public final void onBackPressed() {
        if (roomState == 1) {
            showStartMenu();
            return;
        }
        // The RoomTask is launched before showStartMenu clears roomId, because it is built with
        // the current id.
        if (roomId > 0 && roomState == 2) {
            BackgroundTasks.launch(31, new RoomTask(this, roomId, 1), null);
            showStartMenu();
        } else if (Intrinsics.areEqual(roomMode, "draft") && roomState == 2) {
            saveDraft();
            showStartMenu();
        } else {
            finish();
        }
    }

    // ── 工具方法 ──

    public final LinearLayout createMenuCard(int bgColor, Callback onClick, String title, String sub) {
        // Builds one rounded start-menu card with a bold title and a smaller subtitle; a click
        // anywhere on the card runs onClick.
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(DimenUtils.dp(this,16));
        shape.setColor(bgColor);
        card.setBackground(shape);
        card.setPadding(DimenUtils.dp(this,18), DimenUtils.dp(this,16), DimenUtils.dp(this,18), DimenUtils.dp(this,16));
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DimenUtils.dp(this,16), DimenUtils.dp(this,10), DimenUtils.dp(this,16), 0);
        card.setLayoutParams(lp);
        // The listener is set on the card, so taps on either text view also trigger the callback.
        card.setOnClickListener(new ChoiceHolder(21, onClick));

        TextView titleText = new TextView(this);
        titleText.setText(title);
        titleText.setTextSize(15.0f);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        // The two filled card colors get white titles; any other background uses the theme's
        // primary text color.
        titleText.setTextColor(bgColor == ColorUtils.toColor(4280530543L) || bgColor == ColorUtils.toColor(4281036022L) ? -1 : primaryTextColor());
        card.addView(titleText);

        TextView subText = new TextView(this);
        // LayoutHelper.applyText is called with the subtitle text, 12sp and a color value, and its
        // return value is compared with bgColor to choose the subtitle color.
        subText.setTextColor(bgColor == LayoutHelper.applyText(subText, sub, 12.0f, 4280530543L) || bgColor == ColorUtils.toColor(4281036022L)
                ? ColorUtils.toColor(3875536895L) : secondaryTextColor());
        subText.setPadding(0, DimenUtils.dp(this,4), 0, 0);
        card.addView(subText);

        return card;
    }

    /**
     * White in dark mode, a fixed dark color otherwise; used for titles, tool labels and the
     * active layer name.
     */
    public final int primaryTextColor() {
        return ThemeUtils.isDarkMode(this) ? -1 : ColorUtils.toColor(4279901478L);
    }

    /**
     * Picks one of two fixed colors by the current theme, for hints, labels and inactive items.
     */
    public final int secondaryTextColor() {
        return ColorUtils.toColor(ThemeUtils.isDarkMode(this) ? 2583691263L : 4285231744L);
    }

    /**
     * Updates the existing swatch backgrounds in place after selectedColor changes, instead of
     * rebuilding the row; does nothing without a color row.
     */
    public final void refreshColorSwatches() {
        ViewGroup scroll = colorScroll;
        if (scroll == null) return;
        View firstChild = scroll.getChildAt(0);
        ViewGroup swatchRow = firstChild instanceof LinearLayout ? (LinearLayout) firstChild : null;
        if (swatchRow == null) return;
        for (int i = 0; i < swatchRow.getChildCount(); i++) {
            View childAt = swatchRow.getChildAt(i);
            View swatch = childAt instanceof LinearLayout ? (LinearLayout) childAt : null;
            int[] colors = palette;
            // Children past the palette's end get a fixed fallback fill and never the highlight
            // ring.
            Integer color = i >= 0 && i < colors.length ? Integer.valueOf(colors[i]) : null;
            if (swatch != null) {
                GradientDrawable shape = LayoutHelper.newShape(1);
                shape.setColor(color != null ? color.intValue() : -16777216);
                int strokeWidth = (int) (2 * getResources().getDisplayMetrics().density);
                // The ring is 2dp, converted with the display density, so it matches the stroke
                // set when the swatches were built.
                shape.setStroke(strokeWidth, color == null || color.intValue() != selectedColor ? 0 : ColorUtils.toColor(4280530543L));
                swatch.setBackground(shape);
            }
        }
    }

    /**
     * Rebuilds the layer rows from the canvas's layers in reverse of getLayers order, then syncs
     * the opacity slider with the active layer; does nothing without a canvas or a layer list
     * view.
     */
    public final void refreshLayerList() {
        SharedPrefsProvider canvasView = canvas;
        if (canvasView == null) return;
        ViewGroup viewGroup = layerList;
        if (viewGroup == null) return;
        viewGroup.removeAllViews();
        // The row's background ring and the name's primary color both mark the layer whose id
        // equals getActiveLid.
        for (Layer layer : ListUtils.reversed(canvasView.getLayers())) {
            LinearLayout layerRow = new LinearLayout(this);
            layerRow.setOrientation(LinearLayout.HORIZONTAL);
            layerRow.setGravity(Gravity.CENTER_VERTICAL);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(DimenUtils.dp(this, 10));
            shape.setColor(ColorUtils.toColor(ThemeUtils.isDarkMode(this) ? 4280953390L : 4294046454L));
            shape.setStroke(DimenUtils.dp(this, 2), layer.id == canvasView.getActiveLid() ? ColorUtils.toColor(4280530543L) : 0);
            layerRow.setBackground(shape);
            layerRow.setPadding(DimenUtils.dp(this, 10), DimenUtils.dp(this, 7), DimenUtils.dp(this, 6), DimenUtils.dp(this, 7));
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = DimenUtils.dp(this, 6);
            layerRow.setLayoutParams(rowParams);
            layerRow.setOnClickListener(new ViewClickListener(canvasView, layer, this, 3));

            TextView nameText = new TextView(this);
            nameText.setText(layer.name);
            nameText.setTextSize(13.0f);
            TextStyler.setColorAndWeight(nameText, layer.id == canvasView.getActiveLid() ? primaryTextColor() : secondaryTextColor(), 0, -2, 1.0f);
            layerRow.addView(nameText);

            // Visibility and lock buttons appear on every layer; the visibility label shows the
            // layer's current state.
            addMenuButton(layerRow, this, layer.visible ? "显" : "隐", new LayerAction(layer, this, 0));
            addMenuButton(layerRow, this, "锁", new LayerAction(layer, this, 1));
            // The base layer (id 0) cannot be moved, merged or deleted
            if (layer.id != 0L) {
                addMenuButton(layerRow, this, "上", new LayerAction(this, layer, 2));
                addMenuButton(layerRow, this, "下", new LayerAction(this, layer, 3));
                addMenuButton(layerRow, this, "并", new LayerAction(this, layer, 4));
                addMenuButton(layerRow, this, "删", new LayerAction(this, layer, 5));
            }
            viewGroup.addView(layerRow);
        }
        // The active layer is looked up again in layerMap; if it is missing, the slider shows full
        // opacity.
        long activeLid = canvasView.getActiveLid();
        Layer activeLayer = canvasView.layerMap.get(activeLid);
        RangeSeekBar slider = opacitySlider;
        // Integer math truncates: alpha 128 gives 128 * 100 / 255 = 50, alpha 255 gives 100.
        if (slider != null) {
            // Layer alpha 0..255 shown as percent
            slider.setValue((activeLayer != null ? activeLayer.alpha : 255) * 100 / 255);
        }
    }

    /**
     * Builds the fixed frame that all three states reuse; the fields set here must exist before
     * showStartMenu, showWaitingRoom or enterRoom can run.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The id is stored as a string under flutter.user_id; an absent or non-numeric value
        // becomes -1 below.
        String userIdStr = PrefsStore.getString(this, "flutter.user_id");
        Long userIdLong = userIdStr != null ? IntParser.toLongOrNull(userIdStr) : null;
        userId = userIdLong != null ? userIdLong : -1L;

        // ── 主题与状态栏 ──
        getWindow().setBackgroundDrawable(new ColorDrawable(
                ColorUtils.toColor(ThemeUtils.isDarkMode(this)
                        ? 4279176978L : 4294375418L)));
        WindowInsetsHelper windowInsetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        int sdkVersion = Build.VERSION.SDK_INT;
        // Picks an insets controller by API level (30 and up, 26 to 29, or below 26) to set status
        // bar icon contrast: light icons are turned off in dark mode.
        Window window = getWindow();
        (sdkVersion >= 30 ? new InsetsControllerApi30(window, windowInsetsHelper, 1)
                : sdkVersion >= 26 ? new InsetsControllerApi26(window, windowInsetsHelper, 0)
                : new InsetsControllerApi30(window, windowInsetsHelper, 0))
                .setLightStatusBars(!ThemeUtils.isDarkMode(this));

        // ── 根布局 ──
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Top padding equal to the status bar height keeps the top bar out from under it.
        root.setPadding(0, DimenUtils.statusBarHeight(this), 0, 0);

        // ── 顶栏：返回 + 标题 + 头像 ──
        LinearLayout topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(DimenUtils.dp(this,4), DimenUtils.dp(this,6), DimenUtils.dp(this,12), DimenUtils.dp(this,6));

        // 返回按钮
        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(2131165357);
        backBtn.setColorFilter(primaryTextColor());
        backBtn.setScaleType(ImageView.ScaleType.CENTER);
        backBtn.setOnClickListener(new DrawableBuilder(this, 1));
        backBtn.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this,44), DimenUtils.dp(this,44)));
        topBar.addView(backBtn);

        // 标题
        TextView title = new TextView(this);
        title.setText("绘遇");
        title.setTextSize(17.0f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(primaryTextColor());
        topBar.addView(title);

        // 状态文字
        TextView statusLabel = new TextView(this);
        statusLabel.setTextSize(12.0f);
        statusLabel.setTextColor(secondaryTextColor());
        statusLabel.setGravity(Gravity.END);
        LayoutHelper.setWeightedLayoutParams(0, -2, 1.0f, statusLabel);
        // statusText and avatarWrap are captured here and later rewritten by the state methods.
        statusText = statusLabel;
        topBar.addView(statusLabel);

        // 头像区
        LinearLayout avatars = new LinearLayout(this);
        avatars.setOrientation(LinearLayout.HORIZONTAL);
        avatars.setGravity(Gravity.CENTER_VERTICAL);
        avatarWrap = avatars;
        topBar.addView(avatars);

        // 副标题
        TextView hint = new TextView(this);
        hint.setTextSize(11.0f);
        hint.setTextColor(secondaryTextColor());
        hint.setPadding(DimenUtils.dp(this,16), 0, DimenUtils.dp(this,16), DimenUtils.dp(this,4));
        hint.setVisibility(View.GONE);
        this.hintView = hint;

        // ── 组装根视图 ──
        root.addView(topBar);
        // Index 1 places the hint line directly under the top bar, above the stage.
        root.addView(hintView, 1);

        // 画布区
        FrameLayout stageView = new FrameLayout(this);
        stage = stageView;
        // Zero height with weight 1 makes the stage take all height left between the top rows and
        // the bottom panel.
        root.addView(stageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        // 底部面板
        bottomPanel = new LinearLayout(this);
        bottomPanel.setOrientation(LinearLayout.VERTICAL);
        // -1, -2 are MATCH_PARENT width and WRAP_CONTENT height, so the bottom panel is only as
        // tall as its current rows.
        LayoutParamsHelper.addToLinear(-1, -2, root, bottomPanel);

        setContentView(root);

        // ── 注册监听 ──
        SessionManager sessionManager = SessionManager.instance;
        // Registered before the first room loads so room events are delivered from the start;
        // onDestroy removes the same instance.
        StringUtils listener = roomListener;
        Intrinsics.checkNotNullParameter(listener, "l");
        SessionManager.listeners.add(listener);

        // ── 底部面板安全区 ──
        int navBarId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Pads the panel by the system navigation_bar_height dimension, or by 0 when the platform
        // does not define it.
        bottomPanel.setPadding(0, 0, 0, navBarId > 0 ? getResources().getDimensionPixelSize(navBarId) : 0);

        // ── 进入房间 ──
        long initialRoomId = getIntent().getLongExtra("room_id", 0);
        // A positive room_id extra skips the menu and loads that room in the background; 0, or no
        // extra, shows the start menu.
        if (initialRoomId > 0) {
            BackgroundTasks.launch(31, new RoomTask(this, initialRoomId, 0), null);
        } else {
            showStartMenu();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the unchecked cast to T a no-op at runtime, so the original checked
        // exception is thrown as is; the return type only lets callers write throw sneakyThrow(e),
        // and the method never returns.
        throw (T) thrown;
    }

}
