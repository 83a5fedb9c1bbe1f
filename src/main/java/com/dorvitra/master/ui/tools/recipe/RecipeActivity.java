/*
 * Hosts a five-tab recipe screen that needs a stored auth token; without one it opens the login
 * screen and closes. onCreate builds a root frame holding a top-bar box, a weighted content frame
 * and a bottom TabBar. renderTab then fills the top bar and content for the current tabIndex, and
 * loadFavorites fetches favourite data on a background thread. Each tab's view object is created
 * on its first visit and cached in a field, so later switches reuse it and only reload its data.
 * The favoriteIds set is shared state that toggleFavorite changes and loadFavorites clears, with
 * registered callbacks told through notifyFavoriteListeners; onResume re-reads the token and
 * refreshes whichever cached views are active.
 */
package com.dorvitra.master.ui.tools.recipe;

import A.InsetsListener;
import A.AttendanceState;

import A2.LayoutParamsHelper;
import A2.SwitchToggleListener;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.DimenUtils;
import E8.ToastType;

import widget.TabItem;
import widget.TabBar;
import dialogs.DialogUtils;

import kotlin.collections.CollectionsKt;

import M2.ApiRequest;

import P2.MembershipPlan;

import U2.FavoriteToggleCallback;

import W6.RecipeDetail;
import W6.RecipeListView;
import W6.ThemePalette;
import W6.ActionCard;
import W6.ToolbarAction;
import W6.BenefitRow;
import W6.ErrorHandler;
import W6.ChoiceHolder;
import W6.TabSelectListener;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorvitra.master.R;
import com.dorvitra.master.ui.auth.LoginActivity;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.HashSet;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RecipeActivity extends BaseActivity {

    /**
     * Null means signed out. onCreate stops early on null, while onResume and toggleFavorite check
     * it again because it can change while the activity is alive.
     */
    public String authToken;
    /**
     * Set at the start of onCreate and read through getPalette, which throws if it is still unset.
     */
    public ThemePalette palette;

    /**
     * Index of the shown tab, used with both tabTitles and the bottom bar. It starts at 0, and
     * switchToRandomTab sets it to 1.
     */
    public int tabIndex;
    public boolean loading;
    /**
     * Top-bar titles looked up by tabIndex. Their order matches the TabItem list in onCreate, so
     * the two must change together.
     */
    public final List<String> tabTitles = CollectionsKt.listOf(new String[]{"推荐", "菜谱", "收藏", "历史", "清单"});

    public LinearLayout topBarBox;
    public FrameLayout contentFrame;
    public TabBar bottomBar;

    /**
     * Ids of favourited recipes, changed on the main thread before the server request runs, so
     * views that read it see the new state at once.
     */
    public final HashSet<Long> favoriteIds = new HashSet<>();
    /**
     * Callbacks run by notifyFavoriteListeners whenever favoriteIds changes here.
     */
    public final java.util.ArrayList<Function0> favoriteListeners =
            new java.util.ArrayList<>();

    public static final int DEFAULT_TAB = 0;

    public final android.os.Handler mainHandler =
            new android.os.Handler(android.os.Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        palette = new ThemePalette(this);
        authToken = PrefsStore.getString(this, "flutter.auth_token");
        // The login intent carries this tool's id and title, and finish plus return skip all view
        // setup.
        if (authToken == null) {
            startActivity(new Intent(this, LoginActivity.class)
                    .putExtra("extra_tool_id", "recipe")
                    .putExtra("extra_tool_name", "菜谱"));
            finish();
            return;
        }

        // The window background and status-bar appearance follow the palette, and a light status
        // bar is requested only when the palette is not dark.
        getWindow().setBackgroundDrawable(new ColorDrawable(getPalette().backgroundColor));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        int sdk = Build.VERSION.SDK_INT;
        // Pick the insets controller implementation for the running API level
        (sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setAppearanceLightStatusBars(!getPalette().isDark);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(getPalette().backgroundColor);

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);

        topBarBox = new LinearLayout(this);
        topBarBox.setOrientation(LinearLayout.VERTICAL);
        // topBarBox wraps its content, and renderTab replaces its child on every tab change.
        body.addView(topBarBox, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentFrame = new FrameLayout(this);

        // Reading this field initialises the view helper class
        f0.ViewCompat.setOnApplyWindowInsetsListener(contentFrame, new InsetsListener(16));
        // A height of 0 with weight 1 lets contentFrame take all vertical space left under the top
        // bar.
        body.addView(contentFrame, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        root.addView(body, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bottomBar = new TabBar(this);
        // Tab items must stay in the same order as tabTitles, and the bar starts with tabIndex
        // selected.
        TabBar.setTabs(bottomBar,
                CollectionsKt.listOf(new TabItem[]{
                        new TabItem(R.drawable.ic_nav_recommend, "推荐"),
                        new TabItem(R.drawable.ic_nav_recipe, "菜谱"),
                        new TabItem(R.drawable.ic_nav_favorites, "收藏"),
                        new TabItem(R.drawable.ic_nav_history, "历史"),
                        new TabItem(R.drawable.ic_nav_list, "清单")}),
                tabIndex, getPalette().accentColor, new TabSelectListener(this, 0), 4088);
        // The bar is added to root with bottom gravity, so it sits over the lower edge of body
        // rather than below it.
        root.addView(bottomBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM));

        setContentView(root);
        // renderTab needs topBarBox, contentFrame and bottomBar to exist, so it must run after the
        // layout is built.
        renderTab();
        loadFavorites();
    }

    @Override
    public void onResume() {
        super.onResume();
        String freshToken = PrefsStore.getString(this, "flutter.auth_token");
        // Intrinsics.areEqual handles null, so signing in (null to a token), signing out (a token
        // to null) or switching accounts all count as a change.
        boolean changed = !Intrinsics.areEqual(freshToken, authToken);
        authToken = freshToken;
        // Favourites are reloaded on every resume, not only after a token change.
        loadFavorites();

        // Only the favourites view depends on the signed-in user, so it is reloaded only when the
        // token changed. History and list refresh on every resume if they are active.
        if (changed) {
            if (favoritesView != null && favoritesView.active) {
                if (favoritesView.activity.authToken == null) {
                    favoritesView.showLoginPrompt();
                } else {
                    favoritesView.load();
                }
            }
        }
        if (historyState != null && historyState.active) {
            historyState.refresh();
        }
        if (listCard != null && listCard.active) {
            listCard.refresh(false);
        }
    }

    public int computeTopBarHeight() {
        float d = getResources().getDisplayMetrics().density;
        // 68 dp in pixels; at density 2.0 this gives 136.
        return (int) (68 * d);
    }

    public ThemePalette getPalette() {
        ThemePalette p = palette;
        if (p == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            return null;
        }
        return p;
    }

    // Runs the task on a new thread
    public void runInBackground(Function0 task, Function1 done) {
        new Thread(new MembershipPlan(task, this, done, 29)).start();
    }

    public void loadFavorites() {
        String token = authToken;
        if (token == null) {
            // Listeners are told only if the set held ids, so repeated calls while signed out do
            // not notify again.
            if (!favoriteIds.isEmpty()) {
                favoriteIds.clear();
                notifyFavoriteListeners();
            }
            return;
        }
        // The token is captured now and passed to the background request, and TabSelectListener
        // receives the result.
        runInBackground(new ApiRequest(token, 4), new TabSelectListener(this, 1));
    }

    public void toggleFavorite(final RecipeDetail item) {
        final long rid = item.id;
        String token = authToken;
        // Unlike onCreate, the activity stays open here and the login extras are null.
        if (token == null) {
            DimenUtils.showToast(this, "登录后可收藏菜谱", ToastType.WARNING);
            startActivity(new Intent(this, com.dorvitra.master.ui.auth.LoginActivity.class)
                    .putExtra("extra_tool_id", (String) null)
                    .putExtra("extra_tool_name", (String) null));
            return;
        }
        // The direction comes from local state: an id already in the set means this tap removes
        // it.
        final boolean willFav = !favoriteIds.contains(rid);

        // Toggle locally and notify listeners before the background request
        if (willFav) {
            favoriteIds.add(rid);
        } else {
            favoriteIds.remove(Long.valueOf(rid));
        }
        notifyFavoriteListeners();
        // The request and its callback both receive willFav and the item, so the callback knows
        // which change was sent.
        runInBackground(new SwitchToggleListener(token, item, willFav, 7),
                new FavoriteToggleCallback(willFav, this, item, 1));
    }

    public void notifyFavoriteListeners() {
        // The loop runs over a copy, so a callback can add or remove listeners without a
        // ConcurrentModificationException.
        for (Function0 c : CollectionsKt.toList(favoriteListeners)) {
            c.invoke();
        }
    }

    public void openRecipe(long rid) {
        startActivity(new Intent(this, RecipeDetailActivity.class)
                .putExtra("recipe_id", rid));
    }

    public void renderTab() {
        topBarBox.removeAllViews();
        // The top bar is rebuilt on every render. Only tab 1 gets the second toolbar action and a
        // text label, only tab 0 passes true as the last flag, and the bar is 52 dp tall.
        topBarBox.addView(DialogUtils.buildTopBar(
                getPalette().surfaceColor,
                getPalette().accentColor,
                192,
                new ToolbarAction(this, 1),
                tabIndex == 1 ? new ToolbarAction(this, 0) : null,
                this,
                Integer.valueOf(getPalette().backgroundColor),
                null,
                tabTitles.get(tabIndex),
                tabIndex == 1 ? "随机" : null,
                tabIndex == 0),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (52 * getResources().getDisplayMetrics().density)));

        // Only one tab view is attached at a time. The cached objects survive removal, so their
        // state is kept between switches.
        contentFrame.removeAllViews();
        switch (tabIndex) {
            case 0:
                ActionCard homeView = homeCard;
                if (homeView == null) {
                    homeView = new ActionCard(this, 0);
                    homeCard = homeView;
                }
                contentFrame.addView(homeView.root,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // The home card loads only on its first display, and later visits show what it
                // already holds.
                if (!homeView.active) {
                    homeView.active = true;
                    homeView.load();
                }
                break;
            case 1:
                ChoiceHolder r = randomHolder;
                if (r == null) {
                    r = new ChoiceHolder(this);
                    randomHolder = r;
                }
                LayoutParamsHelper.addToFrame(-1, -1, contentFrame, r.root);
                // On the first visit a background task starts along with a reload. Later visits
                // reload only when items is empty.
                if (!r.started) {
                    r.started = true;
                    r.activity.runInBackground(new BenefitRow(r, 0),
                            new ErrorHandler(r, 2));
                    r.reload();
                } else if (r.items.isEmpty()) {
                    r.reload();
                }
                break;
            case 2:
                RecipeListView fv = favoritesView;
                if (fv == null) {
                    fv = new RecipeListView(this);
                    favoritesView = fv;
                }
                contentFrame.addView(fv.root,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Favourites reload on every visit, or show the login prompt when the token is
                // null.
                fv.active = true;
                if (fv.activity.authToken == null) {
                    fv.showLoginPrompt();
                } else {
                    fv.load();
                }
                break;
            case 3:
                AttendanceState h = historyState;
                if (h == null) {
                    h = new AttendanceState(this);
                    historyState = h;
                }
                LayoutParamsHelper.addScrollToFrame(-1, -1, contentFrame,
                        h.scrollView);
                // The active flag tells onResume that this view should refresh.
                h.active = true;
                h.refresh();
                break;
            default:
                ActionCard lv = listCard;
                if (lv == null) {
                    lv = new ActionCard(this, 1);
                    listCard = lv;
                }
                contentFrame.addView(lv.root,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // The list refreshes on each visit with false, as onResume also passes.
                lv.active = true;
                lv.refresh(false);
                break;
        }
        // Keeps the bottom-bar highlight in step with tabIndex after any render.
        bottomBar.select(tabIndex);
    }

    public void switchToRandomTab() {
        // Does nothing if tab 1 is already shown or if there is no tab 1.
        if (1 == tabIndex) return;
        if (1 >= tabTitles.size()) return;
        tabIndex = 1;
        bottomBar.select(tabIndex);
        renderTab();
    }

    /**
     * Cached tab views, null until their tab is first rendered. Home and list both use ActionCard,
     * built with 0 and 1 respectively.
     */
    public ActionCard homeCard, listCard;
    public ChoiceHolder randomHolder;
    public RecipeListView favoritesView;
    public AttendanceState historyState;
}
