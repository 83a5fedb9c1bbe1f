package com.dorvitra.master.ui.tools.diary;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.DimenUtils;
import E8.ToastType;

import E8.ColorUtils;

import kotlin.jvm.internal.Intrinsics;

import Z3.HtmlRenderer;
import B2.ViewFactory;
import Z3.WeatherHelper;
import Z3.ActionClickListener;
import Z3.LinkClickListener;
import Z3.MovieCardHelper;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.R;

import g9.NumberParser;

import java.util.ArrayList;

import drawables.DrawableUtils;

import s9.ButtonFactory;

import B4.NoteActionListener;

public final class DiaryDetailActivity extends BaseActivity {
    /**
     * Every String field starts as "" and onCreate replaces a missing extra with "", so the render
     * methods never receive a null field value.
     */
    public String diaryId = "";
    public String title = "";
    public String content = "";
    public String date = "";
    public String movieTitle = "";
    public String movieCover = "";
    public String movieRating = "";
    public final ArrayList todos = new ArrayList();
    public String weather = "";
    public String contentHtml = "";
    public String align = "";
    public String linkUrl = "";
    public String linkTitle = "";
    public String musicId = "";
    public String musicTitle = "";
    public String musicArtist = "";
    public String musicCover = "";
    public String musicSource = "";
    public TextView titleView;
    public TextView dateView;
    public TextView contentView;
    public LinearLayout movieHolder;
    public LinearLayout todoHolder;
    public LinearLayout linkHolder;
    public LinearLayout musicHolder;
    public LinearLayout weatherHolder;
    public TextView moreButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or zero-length token ends the activity here, before any field or view is set, so
        // the view fields stay null.
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null || token.length() == 0) {
            DimenUtils.showToast(this, "请先登录后使用日记", ToastType.WARNING);
            finish();
            return;
        }

        // The window and the root layout (below) take the same pair of colours, chosen by
        // ThemeUtils.isDarkMode.
        getWindow().setBackgroundDrawable(new ColorDrawable(
                ThemeUtils.isDarkMode(this) ? ColorUtils.argb(4279374354L) : ColorUtils.argb(4294637813L)));

        // Each extra follows the same rule: use the string if present, otherwise "".
        // onActivityResult later reads different keys with a "result_" prefix.
        String extra = getIntent().getStringExtra("diary_id");
        this.diaryId = (extra == null ? "" : extra);
        extra = getIntent().getStringExtra("title");
        this.title = (extra == null ? "" : extra);
        extra = getIntent().getStringExtra("content");
        this.content = (extra == null ? "" : extra);
        extra = getIntent().getStringExtra("date");
        this.date = (extra == null ? "" : extra);
        extra = getIntent().getStringExtra("movie_title");
        this.movieTitle = (extra == null ? "" : extra);
        extra = getIntent().getStringExtra("movie_cover");
        this.movieCover = (extra == null ? "" : extra);
        extra = getIntent().getStringExtra("movie_rating");
        this.movieRating = (extra == null ? "" : extra);
        this.todos.clear();
        this.todos.addAll(ViewFactory.parseTodos(getIntent().getStringExtra("todos")));
        extra = getIntent().getStringExtra("weather");
        this.weather = (extra == null ? "" : extra);
        extra = getIntent().getStringExtra("link_url");
        this.linkUrl = (extra == null ? "" : extra);
        extra = getIntent().getStringExtra("link_title");
        this.linkTitle = (extra == null ? "" : extra);
        extra = getIntent().getStringExtra("music_id");
        this.musicId = (extra == null ? "" : extra);
        extra = getIntent().getStringExtra("music_title");
        this.musicTitle = (extra == null ? "" : extra);
        extra = getIntent().getStringExtra("music_artist");
        this.musicArtist = (extra == null ? "" : extra);
        extra = getIntent().getStringExtra("music_cover");
        this.musicCover = (extra == null ? "" : extra);
        extra = getIntent().getStringExtra("music_source");
        this.musicSource = (extra == null ? "" : extra);
        extra = getIntent().getStringExtra("content_html");
        this.contentHtml = (extra == null ? "" : extra);
        extra = getIntent().getStringExtra("align");
        this.align = (extra == null ? "" : extra);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int bg = ThemeUtils.isDarkMode(this) ? ColorUtils.argb(4279374354L) : ColorUtils.argb(4294637813L);
        root.setBackgroundColor(bg);

        // Header
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);

        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(R.drawable.ic_arrow_back);
        backBtn.setColorFilter(themeTextColor());
        backBtn.setPadding(DimenUtils.dpToPx(this, 14), 0, DimenUtils.dpToPx(this, 6), 0);
        // Both header buttons use ActionClickListener and differ only by the second argument: 0
        // here, 1 for the "more" button.
        backBtn.setOnClickListener(new ActionClickListener(this, 0));
        backBtn.setContentDescription("返回");
        backBtn.setScaleType(ImageView.ScaleType.CENTER);
        header.addView(backBtn);

        TextView titleLabel = new TextView(this);
        titleLabel.setText("日记详情");
        titleLabel.setTextSize(17);
        titleLabel.setTextColor(themeTextColor());
        titleLabel.setTypeface(titleLabel.getTypeface(), Typeface.BOLD);
        // Width 0, height -2 (WRAP_CONTENT) and weight 1.0 let the title take the leftover header
        // width, which pushes the "more" button to the right edge.
        LayoutHelper.applyWeightedParams(0, -2, 1.0f, titleLabel);
        header.addView(titleLabel);

        TextView moreBtn = new TextView(this);
        moreBtn.setText("⋮");
        moreBtn.setTextSize(26);
        moreBtn.setTextColor(themeTextColor());
        moreBtn.setGravity(Gravity.CENTER);
        moreBtn.setPadding(DimenUtils.dpToPx(this, 14), 0, DimenUtils.dpToPx(this, 14), 0);
        moreBtn.setOnClickListener(new ActionClickListener(this, 1));
        this.moreButton = moreBtn;
        header.addView(moreBtn);

        header.setPadding(0, DimenUtils.dpToPx(this, 10), 0, DimenUtils.dpToPx(this, 6));
        root.addView(header);

        // Scroll
        ScrollView scroll = new ScrollView(this);
        // Height 0 with weight 1 makes the scroll view fill whatever vertical space the header
        // leaves.
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        scroll.setLayoutParams(scrollLp);
        scroll.setVerticalScrollBarEnabled(false);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad20 = DimenUtils.dpToPx(this, 20);
        int pad24 = DimenUtils.dpToPx(this, 24);
        content.setPadding(pad20, DimenUtils.dpToPx(this, 16), pad20, pad24);

        // Date + weather row
        TextView dateLabel = new TextView(this);
        dateLabel.setText(date);
        dateLabel.setTextSize(14);
        // The secondary text colour is picked by dark mode; renderContent passes the same pair to
        // HtmlRenderer.
        dateLabel.setTextColor(ColorUtils.argb(ThemeUtils.isDarkMode(this) ? 4289374890L : 4285887861L));
        this.dateView = dateLabel;
        LinearLayout dateRow = new LinearLayout(this);
        dateRow.setOrientation(LinearLayout.HORIZONTAL);
        dateRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout weatherContainer = new LinearLayout(this);
        weatherContainer.setOrientation(LinearLayout.HORIZONTAL);
        weatherContainer.setGravity(Gravity.CENTER_VERTICAL);
        this.weatherHolder = weatherContainer;
        TextView dv = this.dateView;
        // dateView was assigned two lines above, so this check passes here; it guards the field
        // access in the same way as the other views.
        if (dv == null) { Intrinsics.throwUninitializedPropertyAccessException("dateView"); throw null; }
        // Passes weight 1.0, width 0 and height -2 (WRAP_CONTENT) for the date label inside
        // dateRow. The weather container that follows gets -2 by -2, so it keeps its own size
        // beside the date.
        LayoutUtils.applyLayout(1.0f, 0, -2, dateRow, dv);
        LayoutParamsHelper.applyParams(-2, -2, dateRow, this.weatherHolder);
        content.addView(dateRow);
        // This must run after weatherHolder is assigned; renderWeather does nothing while the
        // holder is null.
        renderWeather();

        // Spacer
        View topSpacer = new View(this);
        // Converts 12 dp to pixels and truncates; at a density of 2.75 that is 33.0, so 33 px. The
        // later 20 dp spacer gives 55 px at the same density.
        topSpacer.setLayoutParams(new LinearLayout.LayoutParams(1, (int)(12 * getResources().getDisplayMetrics().density)));
        content.addView(topSpacer);

        // Title
        TextView titleText = new TextView(this);
        titleText.setText(this.title);
        titleText.setTextSize(24);
        titleText.setTextColor(themeTextColor());
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        this.titleView = titleText;
        content.addView(titleText);

        // Spacer
        View sp2 = new View(this);
        sp2.setLayoutParams(new LinearLayout.LayoutParams(1, (int)(20 * getResources().getDisplayMetrics().density)));
        content.addView(sp2);

        // Content body
        TextView bodyText = new TextView(this);
        bodyText.setTextSize(16);
        bodyText.setTextColor(themeTextColor());
        bodyText.setLineSpacing(0, 1.6f);
        this.contentView = bodyText;
        // renderContent only needs the contentView field to be set, so it can style the body
        // before the view is added to the layout.
        renderContent();
        TextView cv = this.contentView;
        if (cv == null) { Intrinsics.throwUninitializedPropertyAccessException("contentView"); throw null; }
        content.addView(cv);

        // Movie, music, todos, links containers
        LinearLayout mh = new LinearLayout(this);
        mh.setOrientation(LinearLayout.VERTICAL);
        this.movieHolder = mh;
        content.addView(mh);

        LinearLayout musicH = new LinearLayout(this);
        musicH.setOrientation(LinearLayout.VERTICAL);
        this.musicHolder = musicH;
        content.addView(musicH);

        LinearLayout todoH = new LinearLayout(this);
        todoH.setOrientation(LinearLayout.VERTICAL);
        this.todoHolder = todoH;
        content.addView(todoH);

        LinearLayout linkH = new LinearLayout(this);
        linkH.setOrientation(LinearLayout.VERTICAL);
        this.linkHolder = linkH;
        content.addView(linkH);

        // All four render calls come after their holders are created and added. If they were
        // called earlier, their null guards would skip them and the sections would stay empty.
        renderMovie();
        renderMusic();
        renderTodos();
        renderLinks();

        scroll.addView(content);
        root.addView(scroll);
        setContentView(root);
    }

    /**
     * Evaluated on each call, so a view built later picks up the current dark-mode state.
     */
    public final int themeTextColor() {
        return ColorUtils.argb(ThemeUtils.isDarkMode(this) ? 4294967295L : 4280558628L);
    }

    /**
     * Clearing the holder first means repeated calls replace the weather view rather than stacking
     * copies. When createWeatherView returns null, the holder stays empty.
     */
    public final void renderWeather() {
        LinearLayout wh = this.weatherHolder;
        if (wh != null) {
            wh.removeAllViews();
            LinearLayout weatherView = WeatherHelper.createWeatherView(this, this.weather);
            if (weatherView != null) {
                LinearLayout current = this.weatherHolder;
                // This re-reads the field already checked above, so the throw is not reached in a
                // single-threaded call.
                if (current == null) { Intrinsics.throwUninitializedPropertyAccessException("weatherHolder"); throw null; }
                current.addView(weatherView);
            }
        }
    }

    public final void renderContent() {
        // Both the HTML string and the plain content are handed to HtmlRenderer together with the
        // secondary colour; the final argument is false.
        HtmlRenderer.renderHtml(
            this.contentView,
            this.contentHtml,
            this.content,
            ColorUtils.argb(ThemeUtils.isDarkMode(this) ? 4289374890L : 4285887861L),
            false
        );
        TextView cv = this.contentView;
        if (cv != null) {
            // "center" maps to 1 (Gravity.CENTER_HORIZONTAL), "right" to 8388613 (Gravity.END),
            // and anything else, including "", to 8388611 (Gravity.START). Comparison is exact, so
            // "Center" falls back to START.
            cv.setGravity(Intrinsics.areEqual(this.align, "center") ? 1 : (Intrinsics.areEqual(this.align, "right") ? 8388613 : 8388611));
        } else {
            // Unlike the holder methods, this one throws instead of skipping when its view is
            // missing, so contentView must be set before the first call.
            Intrinsics.throwUninitializedPropertyAccessException("contentView");
            throw null;
        }
    }

    public final void renderMovie() {
        LinearLayout mh = this.movieHolder;
        if (mh != null) {
            mh.removeAllViews();
            // A rating that NumberParser.parseDouble turns into null is passed on as 0.0, for
            // example when movieRating is still "".
            Double rating = NumberParser.parseDouble(this.movieRating);
            // When createMovieCard returns null, no card is added and the holder stays empty after
            // the clear above.
            LinearLayout card = MovieCardHelper.createMovieCard(this, this.movieTitle, this.movieCover, rating != null ? rating.doubleValue() : 0.0d, null);
            if (card != null) {
                LinearLayout current = this.movieHolder;
                if (current == null) { Intrinsics.throwUninitializedPropertyAccessException("movieHolder"); throw null; }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = (int)(18 * getResources().getDisplayMetrics().density);
                current.addView(card, lp);
            }
        }
    }

    public final void renderMusic() {
        LinearLayout mh = this.musicHolder;
        if (mh != null) {
            mh.removeAllViews();
            // The music card receives source, title, artist and cover; musicId is stored by this
            // class but not passed here.
            LinearLayout card = ButtonFactory.createMusicCard(this, this.musicSource, this.musicTitle, this.musicArtist, this.musicCover, null);
            if (card != null) {
                LinearLayout current = this.musicHolder;
                if (current == null) { Intrinsics.throwUninitializedPropertyAccessException("musicHolder"); throw null; }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = (int)(14 * getResources().getDisplayMetrics().density);
                current.addView(card, lp);
            }
        }
    }

    public final void renderTodos() {
        LinearLayout th = this.todoHolder;
        if (th != null) {
            th.removeAllViews();
            NoteActionListener listener = new NoteActionListener(22, this);
            LinearLayout list = ViewFactory.createTodoList(this, this.todos, listener);
            if (list != null) {
                LinearLayout current = this.todoHolder;
                if (current == null) { Intrinsics.throwUninitializedPropertyAccessException("todoHolder"); throw null; }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = (int)(14 * getResources().getDisplayMetrics().density);
                current.addView(list, lp);
            }
        }
    }

    public final void renderLinks() {
        LinearLayout lh = this.linkHolder;
        if (lh != null) {
            lh.removeAllViews();
            // The link card gets a LinkClickListener built with this activity and 0. A null return
            // leaves no link section.
            LinearLayout linkCard = DrawableUtils.createLinkCard(this, this.linkUrl, this.linkTitle, new LinkClickListener(this, 0));
            if (linkCard != null) {
                LinearLayout current = this.linkHolder;
                if (current == null) { Intrinsics.throwUninitializedPropertyAccessException("linkHolder"); throw null; }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = (int)(14 * getResources().getDisplayMetrics().density);
                current.addView(linkCard, lp);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2001 with resultCode -1 (Activity.RESULT_OK) is handled; any other
        // result leaves fields and views unchanged.
        if (requestCode == 2001 && resultCode == -1) {
            // A null data intent leaves all three values null, so the fields keep their current
            // contents.
            String rt = data != null ? data.getStringExtra("result_title") : null;
            String rc = data != null ? data.getStringExtra("result_content") : null;
            String rd = data != null ? data.getStringExtra("result_date") : null;
            // In contrast to onCreate, a missing result key keeps the previous value instead of
            // resetting the field to "".
            if (rt != null) this.title = rt;
            if (rc != null) this.content = rc;
            if (rd != null) this.date = rd;

            String v;
            if (data != null && (v = data.getStringExtra("result_movie_title")) != null) this.movieTitle = v;
            if (data != null && (v = data.getStringExtra("result_movie_cover")) != null) this.movieCover = v;
            if (data != null && (v = data.getStringExtra("result_movie_rating")) != null) this.movieRating = v;
            if (data != null && (v = data.getStringExtra("result_todos")) != null) {
                this.todos.clear();
                this.todos.addAll(ViewFactory.parseTodos(v));
            }
            if (data != null && (v = data.getStringExtra("result_weather")) != null) this.weather = v;
            if (data != null && (v = data.getStringExtra("result_link_url")) != null) this.linkUrl = v;
            if (data != null && (v = data.getStringExtra("result_link_title")) != null) this.linkTitle = v;
            if (data != null && (v = data.getStringExtra("result_music_id")) != null) this.musicId = v;
            if (data != null && (v = data.getStringExtra("result_music_title")) != null) this.musicTitle = v;
            if (data != null && (v = data.getStringExtra("result_music_artist")) != null) this.musicArtist = v;
            if (data != null && (v = data.getStringExtra("result_music_cover")) != null) this.musicCover = v;
            if (data != null && (v = data.getStringExtra("result_music_source")) != null) this.musicSource = v;
            if (data != null && (v = data.getStringExtra("result_content_html")) != null) this.contentHtml = v;
            if (data != null && (v = data.getStringExtra("result_align")) != null) this.align = v;

            // These views are created in onCreate, so this refresh requires onCreate to have built
            // the page rather than having finished early for lack of a token.
            TextView tv = this.titleView;
            if (tv == null) { Intrinsics.throwUninitializedPropertyAccessException("titleView"); throw null; }
            tv.setText(this.title);
            // Content, date and every card are redrawn from the updated fields. Each render method
            // clears its holder first, so calling them again does not duplicate cards.
            renderContent();
            TextView dv = this.dateView;
            if (dv == null) { Intrinsics.throwUninitializedPropertyAccessException("dateView"); throw null; }
            dv.setText(this.date);
            renderMovie();
            renderMusic();
            renderTodos();
            renderWeather();
            renderLinks();
            // The page reports RESULT_OK to whatever started it, so that caller can tell the entry
            // was changed.
            setResult(-1);
        }
    }
}
