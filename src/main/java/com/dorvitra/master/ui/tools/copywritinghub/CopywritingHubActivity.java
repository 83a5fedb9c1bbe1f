/*
 * Shows a swipeable carousel of text cards with one card per content source, and tints the screen
 * with each source's colors. onCreate builds ten source rows, each holding a key, a title, a URL,
 * an Accept type and a parser. It then lays out the toolbar, title, category name, carousel and
 * buttons, and calls loadCategories. loadCategories appends one CardItem per source, builds the
 * card views through resetCarousel and addCard, and submits one CategoryLoadTask per source to a
 * four-thread pool. fetchContent performs one blocking GET for a source and parses the body.
 * updateCarousel places the cards around currentIndex and keeps the background in step through
 * updateBackground. onDestroy stops the animations and shuts the pool down.
 */
package com.dorvitra.master.ui.tools.copywritinghub;

import gesture.SwipeListener;

import network.ClientFactory;

import base.BaseActivity;

import E8.ColorUtils;
import common.FallbackQuotes;
import common.ImageLoader;
import common.StringDecoder;

import httpbody.HttpBody;

import widgets.ToastUtils;
import widget.CloseCallback;
import widget.ToolbarView;
import widget.BackgroundView;
import widget.ChevronView;
import E8.RoundOutlineProvider;

import I8.Pair;
import lazy.LazyHolder;

import collection.MathUtil;
import J8.ListUtils;
import collection.Lists;
import J8.MapUtils;

import task.BackgroundTask;

import hub.CategoryLoadTask;
import hub.BenefitRow;
import hub.CardItem;
import hub.CardResizeListener;
import hub.HubClickListener;
import hub.IndexedAction;

import request.HttpRequest;

import builder.RequestBuilder;

import d9.MathUtils;
import range.RangeIterator;

import e7.InsetsController;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import keyboard.KeyboardController;

import g9.StringMatchKt;
import text.StringOps;

import http.HttpClientBuilder;
import http.HttpClient;
import http.HttpResponse;

import calls.HttpCall;

import io.Closeables;

import math.Blend;

import categories.CategoryRegistry;

import model.CategoryInfo;

import drawables.DrawableUtils;

import A.LayoutHelper;

import json.JsonFieldParser;

import reflect.MethodRef;

import anim.BackgroundColorUpdater;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public final class CopywritingHubActivity extends BaseActivity {
    // Category key -> {gradient start, gradient end, accent} colors
    public static final Object CATEGORY_COLORS;
    public static final int[] DEFAULT_COLORS;
    public static final String IMAGE_PREFIX;
    // Category key -> number of the header image
    public static final Object CATEGORY_IMAGES;
    /**
     * The drag and layout fields below are plain mutable state, shared by the carousel code here
     * and by the swipe and task helpers that receive this activity.
     */
    public float dragStartX;
    /**
     * Position in cardItems of the card that sits centred; updateCarousel measures every card's
     * offset from it.
     */
    public int currentIndex;
    public float scrollVel;
    public int cardWidth;
    public boolean pendingCardLayout;
    public int cardHeight;
    /**
     * Horizontal distance in pixels between neighbouring card centres, set by resetCarousel;
     * updateCarousel divides by it, so it is only meaningful after a measured reset.
     */
    public float cardSpacing;
    public CloseCallback pendingCallback;
    public boolean dragging;
    public ValueAnimator colorAnim;
    public float lastDragX;
    /**
     * Horizontal drag distance in pixels; updateCarousel turns it into the category index the
     * background previews while the user drags.
     */
    public float dragOffset;
    /**
     * Set on the first loadCategories call; while it stays true, later calls return at once.
     */
    public boolean populated;
    public FrameLayout root;
    public LinearLayout content;
    public TextView catNameView;
    public FrameLayout carousel;
    public TextView copyBtn;
    public TextView nextBtn;
    public List cats;
    /**
     * One entry per card in carousel order; each entry's categoryIndex points into cats.
     */
    public final ArrayList cardItems = new ArrayList();
    /**
     * loadCategories sets this to the number of sources just before it submits their tasks.
     */
    public final AtomicInteger pending = new AtomicInteger(0);
    /**
     * cardViews, imageViews, cardBodyBlocks and cardTextBlocks are parallel lists. addCard appends
     * to all four in the same order and resetCarousel clears all four, so index i in each refers
     * to the same card.
     */
    public final ArrayList cardViews = new ArrayList();
    public final ArrayList imageViews = new ArrayList();
    public final ArrayList cardBodyBlocks = new ArrayList();
    public final ArrayList cardTextBlocks = new ArrayList();
    /**
     * Index of a card in its focused state, or -1 for none; resetCarousel and expandCard clear it.
     */
    public int focusedIndex = -1;
    public final LazyHolder actionHolder;
    /**
     * The current top and bottom background gradient colors; an animated updateBackground starts
     * from these.
     */
    public int bgColorStart;
    public int bgColorEnd;
    public final HttpClient http;
    public final ExecutorService executor;
    public final SwipeListener swipeListener;

    static {
        CATEGORY_COLORS = MapUtils.mapOf(new Pair[]{
                new Pair("random_quote", new int[]{ColorUtils.fromLong(4282350520L), ColorUtils.fromLong(4280569466L), ColorUtils.fromLong(4286558432L)}),
                new Pair("funny_joke", new int[]{ColorUtils.fromLong(4293106222L), ColorUtils.fromLong(4290279448L), ColorUtils.fromLong(4294952043L)}),
                new Pair("poison_soup", new int[]{ColorUtils.fromLong(4285156520L), ColorUtils.fromLong(4282658938L), ColorUtils.fromLong(4288380884L)}),
                new Pair("kfc_copywriting", new int[]{ColorUtils.fromLong(4291051567L), ColorUtils.fromLong(4287965724L), ColorUtils.fromLong(4294937205L)}),
                new Pair("classic_love_words", new int[]{ColorUtils.fromLong(4292897164L), ColorUtils.fromLong(4290333806L), ColorUtils.fromLong(4294942136L)}),
                new Pair("bizarre_dialogue", new int[]{ColorUtils.fromLong(4284451386L), ColorUtils.fromLong(4282739238L), ColorUtils.fromLong(4288402283L)}),
                new Pair("", new int[]{ColorUtils.fromLong(4281306234L), ColorUtils.fromLong(4280247897L), ColorUtils.fromLong(4284729780L)}),
                new Pair("tiangou_diary", new int[]{ColorUtils.fromLong(4291979379L), ColorUtils.fromLong(4290269020L), ColorUtils.fromLong(4294941605L)}),
                new Pair("zhanan_quote", new int[]{ColorUtils.fromLong(4282350220L), ColorUtils.fromLong(4280965737L), ColorUtils.fromLong(4285838791L)}),
                new Pair("renjian", new int[]{ColorUtils.fromLong(4283061608L), ColorUtils.fromLong(4281021508L), ColorUtils.fromLong(4287603647L)})});
        DEFAULT_COLORS = new int[]{ColorUtils.fromLong(4279922431L), ColorUtils.fromLong(4279192501L), ColorUtils.fromLong(4284191743L)};
        IMAGE_PREFIX = StringDecoder.decode("");
        CATEGORY_IMAGES = MapUtils.mapOf(new Pair[]{new Pair("renjian", 1), new Pair("random_quote", 2), new Pair("funny_joke", 3), new Pair("poison_soup", 4), new Pair("kfc_copywriting", 5), new Pair("classic_love_words", 6), new Pair("bizarre_dialogue", 7), new Pair("", 8), new Pair("tiangou_diary", 9), new Pair("zhanan_quote", 10)});
    }

    /**
     * Sets up the HTTP client with an 8-second connect timeout and a 12-second read timeout, plus
     * a four-thread pool for the per-source fetches. It also starts the background colors at the
     * default palette, so the first gradient has a defined starting point.
     */
    public CopywritingHubActivity() {
        IndexedAction action = new IndexedAction(this, 1);
        actionHolder = new LazyHolder(action);
        int[] colors = DEFAULT_COLORS;
        bgColorStart = colors[0];
        bgColorEnd = colors[1];
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(8L, unit);
        http = ClientFactory.withReadTimeout(builder, 12L, unit, builder);
        executor = Executors.newFixedThreadPool(4);
        swipeListener = new SwipeListener(10, this);
    }

    /**
     * Picks one fallback string at random for a category key. The index is floor(Math.random() *
     * length), which stays in 0..length-1; for example, length 5 and a random value of 0.73 give
     * index 3. A missing key or an empty chosen string yields null, so callers see a single "no
     * text" value.
     */
    public static String randomFallbackQuote(String key) {
        String[] quotes = (String[]) ((Map) FallbackQuotes.BY_CATEGORY).get(key);
        String quote;
        if (quotes == null) {
            quote = "";
        } else {
            quote = quotes[(int) (Math.random() * quotes.length)];
        }
        if (quote.length() > 0) {
            return quote;
        }
        return null;
    }

    /**
     * Parser for plain-text sources: the markup is stripped, and an empty result comes back as
     * null rather than "".
     */
    public static String parsePlain(String raw) {
        String text = stripHtml(raw);
        if (text.length() > 0) {
            return text;
        }
        return null;
    }

    /**
     * Builds an opaque color by passing each RGB channel of the input through blendChannel. The
     * activity parameter is not read.
     */
    public static int adjustColor(CopywritingHubActivity activity, int color) {
        return Color.rgb(blendChannel(Color.red(color)), blendChannel(Color.green(color)), blendChannel(Color.blue(color)));
    }

    /**
     * Mixes one 0..255 channel through Blend.mix and clamps the result back to 0..255, so
     * Color.rgb always receives a valid channel value.
     */
    public static final int blendChannel(int channel) {
        return MathUtils.coerceIn((int) Blend.mix(1, 0.16F, 255, channel * 0.16F), 0, 255);
    }

    /**
     * Sets one step of a card resize. Each height is start + (end - start) * fraction, truncated
     * to int; for example, an outer height going from 816 to 736 at fraction 0.5 gives 776. Only
     * the inner view's top padding changes. Fraction 1 lands exactly on the end values, which is
     * how the non-animated path applies its targets.
     */
    public static final void interpolateLayout(View outer, View inner, int startPadding, int endPadding, int startOuter, int endOuter, int startInner, int endInner, float fraction) {
        ViewGroup.LayoutParams layoutParams = outer.getLayoutParams();
        layoutParams.height = (int) ((endOuter - startOuter) * fraction + startOuter);
        outer.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = inner.getLayoutParams();
        layoutParams2.height = (int) ((endInner - startInner) * fraction + startInner);
        inner.setLayoutParams(layoutParams2);
        float targetPadding = (endPadding - startPadding) * fraction + startPadding;
        inner.setPadding(inner.getPaddingLeft(), (int) targetPadding, inner.getPaddingRight(), inner.getPaddingBottom());
        outer.requestLayout();
    }

    /**
     * Turns a possibly HTML-marked-up response into display text. Trimmed input with no '<' and no
     * '&' is returned unchanged.
     */
    public static String stripHtml(String raw) {
        String trimmed = StringOps.trim(raw).toString();
        // Plain text needs no markup cleanup
        if (!StringOps.contains(trimmed, '<') && !StringOps.contains(trimmed, '&')) {
            return trimmed;
        }
        // Break markers become newlines before tags are stripped, so line structure survives the
        // tag removal.
        String withBreaks = StringMatchKt.replace(StringMatchKt.replace(StringMatchKt.replace(StringMatchKt.replace(trimmed, "", "\n", true), "", "\n", true), "", "\n", true),
                "", "\n", true);
        Pattern tagPattern = Pattern.compile("");
        // Tags are removed before entities are decoded, so a decoded '<' or '>' in the text is
        // never mistaken for a tag.
        String withoutTags = tagPattern.matcher(withBreaks).replaceAll("");
        String decoded = StringMatchKt.replace(StringMatchKt.replace(StringMatchKt.replace(StringMatchKt.replace(StringMatchKt.replace(StringMatchKt.replace(withoutTags, "", " ", false), "", "&", false), "", "<",
                false), "", ">", false), "&quot;", "\"", false), "&#39;", "'", false);
        Pattern blankLinePattern = Pattern.compile("");
        // Runs matched by the blank-line pattern shrink to a single blank line, and the whole
        // result is trimmed again.
        String collapsed = blankLinePattern.matcher(decoded).replaceAll("\n\n");
        return StringOps.trim(collapsed).toString();
    }

    /**
     * Truncates toward zero; for example, at density 2.75, 16dp gives 44px and 40dp gives 110px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    // Returns null when the request fails, the response is unsuccessful or reading it throws
    public final String fetchContent(BenefitRow category) {
        // Builds a GET with the source's URL and Accept header and executes it on the calling
        // thread, so this must not run on the UI thread.
        HttpResponse response;
        try {
            RequestBuilder builder = new RequestBuilder(7);
            builder.url(category.url);
            builder.header("Accept", category.accept);
            builder.get();
            HttpRequest req = builder.build();
            HttpClient client = this.http;
            response = new HttpCall(client, req, false).execute();
        } catch (Exception e) {
            return null;
        }
        String raw;
        try {
            if (response.isSuccessful()) {
                HttpBody body = response.body;
                String text;
                if (body != null) {
                    text = body.readText();
                } else {
                    text = null;
                }
                // A missing body is passed to the parser as "", so every parser receives a
                // non-null string.
                raw = category.parser.apply(text == null ? "" : text);
            } else {
                raw = null;
            }
        } catch (Throwable th) {
            try {
                // On a failure while reading, the response is closed together with the error, and
                // the rethrown exception becomes a null result.
                Closeables.closeFinally(response, th);
                throw th;
            } catch (Exception e) {
                return null;
            }
        }
        try {
            // The response is closed on the success path too, before the parsed text is returned.
            response.close();
            return raw;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps the carousel position to a source index; if currentIndex falls outside cardItems (for
     * example, before any cards exist), it falls back to source 0.
     */
    public final int getCurrentItemIndex() {
        CardItem cardItem = (CardItem) ListUtils.getOrNull(this.currentIndex, this.cardItems);
        if (cardItem != null) {
            return cardItem.categoryIndex;
        }
        return 0;
    }

    /**
     * Places every card around the centred one. Card i sits at (i - currentIndex) * cardSpacing +
     * extraOffset, so during a drag extraOffset shifts the whole row together.
     */
    public final void updateCarousel(float extraOffset, boolean animate, boolean compact) {
        float yOffset = compact ? dpToPx(40) * 0.75F : 0.0F;
        int index = 0;
        for (Object item : this.cardViews) {
            View card = (View) item;
            card.animate().cancel();
            float offset = (index - this.currentIndex) * this.cardSpacing + extraOffset;
            float distance = Math.abs(offset);
            // Scale drops 0.08 per card-spacing of distance, with a floor of 0.92, so a direct
            // neighbour is at 0.92; compact mode multiplies by 0.94, giving about 0.865.
            float scale = Math.max(0.92F, 1.0F - distance / this.cardSpacing * 0.07999998F);
            if (compact) {
                scale *= 0.94F;
            }
            float spacing = this.cardSpacing;
            float alpha;
            // Cards more than 1.8 spacings away are hidden. Nearer ones fade by 0.45 per spacing
            // within [0.55, 1], so a direct neighbour shows at 0.55.
            if (distance > 1.8F * spacing) {
                alpha = 0.0F;
            } else {
                alpha = MathUtils.coerceIn(1.0F - distance / spacing * 0.45F, 0.55F, 1.0F);
            }
            if (animate) {
                card.animate().translationX(offset).scaleX(scale).scaleY(scale).alpha(alpha).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
            } else {
                card.setTranslationX(offset);
                card.setScaleX(scale);
                card.setScaleY(scale);
                card.setAlpha(alpha);
            }
            // Z falls with distance, so the centred card draws above its neighbours.
            card.setZ(1000.0F - distance);
            View imageView = (View) ListUtils.getOrNull(index, this.imageViews);
            if (imageView != null) {
                if (animate) {
                    imageView.animate().translationY(yOffset).setDuration(300L).start();
                } else {
                    imageView.animate().cancel();
                    imageView.setTranslationY(yOffset);
                }
            }
            index++;
        }
        ArrayList items = this.cardItems;
        // Without animation (mid-drag or a direct placement), the background previews where the
        // drag would settle. Animated moves use the centred card's colors.
        if (!animate) {
            int target;
            if (!compact && extraOffset == 0.0F) {
                target = getCurrentItemIndex();
            } else {
                // snapped is currentIndex minus the drag rounded to whole spacings. For example,
                // currentIndex 3 with a drag of -0.6 spacings gives round(-0.6) = -1, so snapped
                // is 4.
                int snapped = this.currentIndex - MathUtil.roundToInt(this.dragOffset / this.cardSpacing);
                // A long drag that did not reach the next slot still moves one card
                int clamped = MathUtils.coerceIn(snapped == this.currentIndex && Math.abs(this.dragOffset) > dpToPx(40) ? this.currentIndex - (this.dragOffset > 0.0F ? 1 : -1) : snapped, 0,
                        items.size() - 1);
                CardItem cardItem = (CardItem) ListUtils.getOrNull(clamped, items);
                target = cardItem != null ? cardItem.categoryIndex : getCurrentItemIndex();
            }
            updateBackground(target, false);
        } else {
            updateBackground(getCurrentItemIndex(), true);
        }
        // Coming within two cards of the end calls loadCategories, which the populated flag holds
        // to a single run.
        if (this.currentIndex >= items.size() - 2) {
            loadCategories();
        }
    }

    /**
     * Appends one card per source, shows them, and starts their fetches.
     */
    public final void loadCategories() {
        if (this.populated) {
            return;
        }
        this.populated = true;
        ArrayList items = this.cardItems;
        int startIndex = items.size();
        Iterator iterator = Lists.indices(this.cats).iterator();
        while (((RangeIterator) iterator).hasNext) {
            int categoryIndex = ((RangeIterator) iterator).nextInt();
            // categoryIndex runs over 0..cats.size()-1, so each new card refers to one source.
            items.add(new CardItem(categoryIndex));
        }
        // The first batch, or a carousel that has not been measured yet, needs a full rebuild to
        // compute sizes. Otherwise only the new cards are built, and the existing ones are kept.
        if (startIndex == 0) {
            resetCarousel();
        } else if (this.cardWidth <= 0) {
            resetCarousel();
        } else {
            int endIndex = items.size();
            for (int i = startIndex; i < endIndex; i++) {
                addCard((CardItem) items.get(i));
            }
            updateCarousel(0.0F, false, false);
        }
        // The counter is set before any task is submitted, so it is in place before the first task
        // runs.
        this.pending.set(this.cats.size());
        int index = 0;
        for (Object item : this.cats) {
            // Each task gets the batch start and its source position, which identify the card
            // created for that source in this batch.
            CategoryLoadTask task = new CategoryLoadTask(this, (BenefitRow) item, startIndex, index, 1);
            this.executor.execute(task);
            index++;
        }
    }

    /**
     * Full card frame height: the 40dp the image rises above the text block plus the body height,
     * with a 368dp fallback. For example, at density 2 this is 80 + 736 = 816px.
     */
    public final int computeCardHeight() {
        int margin = dpToPx(40);
        int height = this.cardHeight;
        return margin + (height > 0 ? height : dpToPx(368));
    }

    /**
     * Unknown keys and out-of-range indices both fall back to DEFAULT_COLORS, so callers can
     * always read indices 0 to 2.
     */
    public final int[] getCategoryColors(int index) {
        BenefitRow category = (BenefitRow) ListUtils.getOrNull(index, this.cats);
        String key = category != null ? category.key : null;
        int[] colors = (int[]) ((Map) CATEGORY_COLORS).get(key);
        return colors == null ? DEFAULT_COLORS : colors;
    }

    /**
     * Rebuilds all card views from cardItems and derives the card size and spacing from the
     * carousel's measured size.
     */
    public final void resetCarousel() {
        this.carousel.removeAllViews();
        this.cardViews.clear();
        this.imageViews.clear();
        this.cardBodyBlocks.clear();
        this.cardTextBlocks.clear();
        this.focusedIndex = -1;
        // Card width is 78% of the carousel width, capped at 300dp. For example, a 1080px carousel
        // at density 3 gives min(842, 900) = 842.
        this.cardWidth = Math.min((int) (this.carousel.getWidth() * 0.78F), dpToPx(300));
        int availCard = this.carousel.getHeight() - dpToPx(40) - dpToPx(8);
        // When there is room, the body height is kept between 80% of 368dp and 368dp. At density 3
        // with a 1000px carousel, 1000 - 144 = 856 is raised to 883.
        this.cardHeight = availCard > 0 ? Math.min(dpToPx(368), Math.max(availCard, (int) (dpToPx(368) * 0.8F))) : dpToPx(368);
        if (this.cardWidth <= 0) {
            // Not measured yet, try again after layout
            this.carousel.post(new BackgroundTask(21, this));
            return;
        }
        // Side margin: two thirds of the gap between the card's scaled half width and the screen
        // half, less 16dp, with a 4dp minimum. With the numbers above, it is (540 - 48 - 454.68) *
        // 2/3, or about 24.9px.
        float sideMargin = (this.carousel.getWidth() / 2.0F - dpToPx(16) - this.cardWidth * 0.54F) * 0.6666667F;
        float minMargin = dpToPx(4);
        if (sideMargin < minMargin) {
            sideMargin = minMargin;
        }
        float halfWidth = this.carousel.getWidth() / 2.0F;
        float width = this.cardWidth;
        // With this spacing, a neighbour scaled to 0.92 has its near edge at width - sideMargin,
        // so it peeks sideMargin pixels into view. Here the spacing is about 902px, above the
        // 866px no-overlap minimum.
        float hotZone = 0.92F * width / 2.0F + halfWidth - sideMargin;
        float spacing = width + dpToPx(8);
        this.cardSpacing = hotZone < spacing ? spacing : hotZone;
        for (Object item : this.cardItems) {
            addCard((CardItem) item);
        }
        updateCarousel(0.0F, false, false);
    }

    /**
     * Builds the source list, the view tree and the window setup, then starts loading.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String randomQuoteUrl = StringDecoder.decode("");
        // Each source row pairs a key that selects colors, images and a registry name with a URL,
        // an Accept header for fetchContent, and a parser applied to the response text.
        MethodRef randomQuoteParser = new MethodRef(1, this, CopywritingHubActivity.class, "parsePlain",
                "parsePlain(Ljava/lang/String;)Ljava/lang/String;", 2);
        BenefitRow randomQuote = new BenefitRow("random_quote", "", randomQuoteUrl, "text/plain", randomQuoteParser);
        String funnyJokeUrl = StringDecoder.decode("");
        String[] funnyJokeFields = {""};
        JsonFieldParser funnyJokeParser = new JsonFieldParser(this, funnyJokeFields);
        BenefitRow funnyJoke = new BenefitRow("funny_joke", "", funnyJokeUrl, "application/json", funnyJokeParser);
        String poisonSoupUrl = StringDecoder.decode("");
        MethodRef poisonSoupParser = new MethodRef(1, this, CopywritingHubActivity.class, "parsePlain",
                "parsePlain(Ljava/lang/String;)Ljava/lang/String;", 3);
        BenefitRow poisonSoup = new BenefitRow("poison_soup", "", poisonSoupUrl, "text/plain", poisonSoupParser);
        String kfcUrl = StringDecoder.decode("");
        String[] kfcFields = {"text"};
        JsonFieldParser kfcParser = new JsonFieldParser(this, kfcFields);
        BenefitRow kfc = new BenefitRow("kfc_copywriting", "", kfcUrl, "application/json", kfcParser);
        String loveWordsUrl = StringDecoder.decode("");
        MethodRef loveWordsParser = new MethodRef(1, this, CopywritingHubActivity.class, "parsePlain",
                "parsePlain(Ljava/lang/String;)Ljava/lang/String;", 4);
        BenefitRow loveWords = new BenefitRow("classic_love_words", "", loveWordsUrl, "text/plain", loveWordsParser);
        String dialogueUrl = StringDecoder.decode("");
        MethodRef dialogueParser = new MethodRef(1, this, CopywritingHubActivity.class, "parsePlain",
                "parsePlain(Ljava/lang/String;)Ljava/lang/String;", 5);
        BenefitRow dialogue = new BenefitRow("bizarre_dialogue", "", dialogueUrl, "text/plain", dialogueParser);
        BenefitRow[] sources = new BenefitRow[10];
        String ruozhibaUrl = StringDecoder.decode("");
        MethodRef ruozhibaParser = new MethodRef(1, this, CopywritingHubActivity.class, "",
                "parseRuozhiba(Ljava/lang/String;)Ljava/lang/String;", 6);
        BenefitRow ruozhiba = new BenefitRow("", "", ruozhibaUrl, "application/json", ruozhibaParser);
        String tiangouUrl = StringDecoder.decode("");
        MethodRef tiangouParser = new MethodRef(1, this, CopywritingHubActivity.class, "parsePlain",
                "parsePlain(Ljava/lang/String;)Ljava/lang/String;", 7);
        BenefitRow tiangou = new BenefitRow("tiangou_diary", "", tiangouUrl, "text/plain", tiangouParser);
        String zhananUrl = StringDecoder.decode("");
        String[] zhananFields = {"text"};
        JsonFieldParser zhananParser = new JsonFieldParser(this, zhananFields);
        BenefitRow zhanan = new BenefitRow("zhanan_quote", "", zhananUrl, "application/json", zhananParser);
        String renjianUrl = StringDecoder.decode("");
        String[] renjianFields = {"renjian"};
        JsonFieldParser renjianParser = new JsonFieldParser(this, renjianFields);
        BenefitRow renjian = new BenefitRow("renjian", "\u6211\u5728\u4eba\u95f4\u51d1\u6570\u7684\u65e5\u5b50", renjianUrl, "application/json",
                renjianParser);
        sources[0] = randomQuote;
        sources[1] = funnyJoke;
        sources[2] = poisonSoup;
        sources[3] = kfc;
        sources[4] = loveWords;
        sources[5] = dialogue;
        sources[6] = ruozhiba;
        sources[7] = tiangou;
        sources[8] = zhanan;
        sources[9] = renjian;
        // The toast-and-finish path leaves the activity before any view is built whenever no
        // sources are listed.
        if ((this.cats = Lists.listOf(sources)).isEmpty()) {
            ToastUtils.show(this, "\u6682\u65e0\u53ef\u7528\u7684\u6587\u6848\u6765\u6e90", 1500L);
            finish();
            return;
        }
        (this.root = new FrameLayout(this)).addView(new BackgroundView(this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        this.content = column;
        this.root.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ToolbarView toolbar = new ToolbarView(this);
        toolbar.setBackgroundColor(0);
        toolbar.setBarHeight(48);
        toolbar.setIconColor(-1);
        toolbar.onBackClick = new IndexedAction(this, 0);
        this.content.addView(toolbar);
        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER);
        ChevronView leftChevron = new ChevronView(this);
        titleRow.addView(leftChevron, new LinearLayout.LayoutParams(dpToPx(18), dpToPx(38)));
        TextView title = new TextView(this);
        title.setText("");
        title.setTextSize(21.0F);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(-1);
        title.setLetterSpacing(0.1F);
        title.setPadding(dpToPx(8), 0, dpToPx(8), 0);
        titleRow.addView(title);
        View rightChevron = new ChevronView(this);
        rightChevron.setScaleX(-1.0F);
        titleRow.addView(rightChevron, new LinearLayout.LayoutParams(dpToPx(18), dpToPx(38)));
        this.content.addView(titleRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout categoryRow = new LinearLayout(this);
        categoryRow.setOrientation(LinearLayout.HORIZONTAL);
        categoryRow.setGravity(Gravity.CENTER);
        categoryRow.setClickable(true);
        categoryRow.setPadding(dpToPx(16), dpToPx(2), dpToPx(16), dpToPx(10));
        // Tapping the category row goes to HubClickListener action 0, and the two buttons use
        // actions 1 and 2.
        categoryRow.setOnClickListener(new HubClickListener(this, 0));
        TextView categoryName = new TextView(this);
        categoryName.setTextSize(15.0F);
        categoryName.setTextColor(-1);
        this.catNameView = categoryName;
        categoryRow.addView(categoryName);
        ImageView arrow = new ImageView(this);
        arrow.setImageResource(2131165318);
        arrow.setColorFilter(-1);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(dpToPx(16), dpToPx(16));
        arrowParams.setMarginStart(dpToPx(4));
        arrow.setLayoutParams(arrowParams);
        categoryRow.addView(arrow);
        this.content.addView(categoryRow);
        FrameLayout carouselView = new FrameLayout(this);
        // The carousel frame receives touches through swipeListener, which drives the drag state
        // read by updateCarousel.
        carouselView.setOnTouchListener(this.swipeListener);
        this.carousel = carouselView;
        this.content.addView(carouselView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
        LinearLayout buttonRow = new LinearLayout(this);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setPadding(dpToPx(20), dpToPx(8), dpToPx(20), dpToPx(14));
        TextView copyButton = createButton("", false);
        copyButton.setOnClickListener(new HubClickListener(this, 1));
        this.copyBtn = copyButton;
        TextView nextButton = createButton("", true);
        nextButton.setOnClickListener(new HubClickListener(this, 2));
        this.nextBtn = nextButton;
        buttonRow.addView(this.copyBtn, new LinearLayout.LayoutParams(0, dpToPx(46), 1.0F));
        LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(0, dpToPx(46), 1.0F);
        nextParams.setMarginStart(dpToPx(12));
        buttonRow.addView(this.nextBtn, nextParams);
        this.content.addView(buttonRow);
        // This call must come after catNameView and nextBtn exist, since updateBackground writes
        // to both. Running it before setContentView gives the first frame the right name and
        // gradient.
        updateBackground(getCurrentItemIndex(), false);
        setContentView(this.root);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        KeyboardController keyboardController = new KeyboardController(decorView);
        int sdk = Build.VERSION.SDK_INT;
        InsetsController insetsController;
        // Picks an insets controller by SDK level (30 and up, 26 to 29, or older). All three are
        // then told to use non-light system bars, matching the white-on-color UI.
        if (sdk >= 30) {
            insetsController = new InsetsControllerApi30(window, keyboardController, 1);
        } else if (sdk >= 26) {
            insetsController = new InsetsControllerApi26(window, keyboardController, 0);
        } else {
            insetsController = new InsetsControllerApi30(window, keyboardController, 0);
        }
        insetsController.setLightStatusBars(false);
        insetsController.setLightNavigationBars(false);
        // Loading starts last because resetCarousel and addCard need the carousel frame built
        // above.
        loadCategories();
    }

    @Override
    public final void onDestroy() {
        ValueAnimator animator = this.colorAnim;
        if (animator != null) {
            animator.cancel();
        }
        CloseCallback callback = this.pendingCallback;
        if (callback != null) {
            callback.cancel();
        }
        this.pendingCallback = null;
        this.executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Rounded button with white text. The 23dp radius is half the 46dp height used in onCreate, so
     * both buttons are pill-shaped. The primary one is filled; the other gets a translucent fill
     * with a 1dp outline.
     */
    public final TextView createButton(String label, boolean primary) {
        TextView button = new TextView(this);
        button.setText(label);
        button.setTextSize(16.0F);
        button.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dpToPx(23));
        if (primary) {
            bg.setColor(-1);
        } else {
            bg.setColor(872415231);
            bg.setStroke(dpToPx(1), 1728053247);
        }
        button.setBackground(bg);
        button.setTextColor(-1);
        return button;
    }

    /**
     * Builds one card and appends its views to the four parallel lists. The card frame is the 40dp
     * overlap plus the body height tall. The text block is aligned to the bottom and the 120dp
     * image to the top, so the image rises 40dp above the block and covers 80dp of it.
     */
    public final void addCard(CardItem item) {
        FrameLayout cardRoot = new FrameLayout(this);
        int imageHeight = dpToPx(120);
        int overlap = dpToPx(40);
        int height = this.cardHeight;
        int bodyHeight = height > 0 ? height : dpToPx(368);
        int categoryIndex = item.categoryIndex;
        int[] colors = getCategoryColors(categoryIndex);
        CategoryInfo categoryDef = CategoryRegistry.find(((BenefitRow) this.cats.get(categoryIndex)).key);
        String displayName;
        // A registry display name takes precedence; without one, the source row's title is used.
        if (categoryDef == null || (displayName = categoryDef.displayName) == null) {
            displayName = ((BenefitRow) this.cats.get(categoryIndex)).title;
        }
        LinearLayout textBlock = new LinearLayout(this);
        textBlock.setOrientation(LinearLayout.VERTICAL);
        // The block's top padding of 12dp plus the 80dp image overlap starts the text just below
        // the image.
        GradientDrawable bodyDrawable = DrawableUtils.createPaddedDrawable(textBlock, dpToPx(14), dpToPx(12) + (imageHeight - overlap), dpToPx(14), dpToPx(28));
        bodyDrawable.setCornerRadius(dpToPx(22));
        bodyDrawable.setColor(-1);
        textBlock.setBackground(bodyDrawable);
        textBlock.setElevation(0.0F);
        TextView categoryNameView = new TextView(this);
        categoryNameView.setText(displayName);
        categoryNameView.setTextSize(16.0F);
        categoryNameView.setTypeface(Typeface.DEFAULT_BOLD);
        categoryNameView.setTextColor(ColorUtils.fromLong(4279505940L));
        categoryNameView.setGravity(Gravity.CENTER);
        textBlock.addView(categoryNameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView bodyView = new TextView(this);
        String text = item.text;
        LayoutHelper.applyText(bodyView, text.length() == 0 ? "" : text, 15.0F, 4282006074L);
        bodyView.setGravity(Gravity.CENTER);
        bodyView.setLineSpacing(dpToPx(7), 1.35F);
        int imageNumber = 0;
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
        bodyParams.topMargin = dpToPx(10);
        textBlock.addView(bodyView, bodyParams);
        cardRoot.addView(textBlock, new FrameLayout.LayoutParams(this.cardWidth, bodyHeight, Gravity.BOTTOM));
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image background is a diagonal gradient of the adjusted category colors, which shows
        // until a picture loads or when none is mapped.
        GradientDrawable photoDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{adjustColor(this, colors[0]), adjustColor(this, colors[1])});
        photoDrawable.setCornerRadius(dpToPx(18));
        imageView.setBackground(photoDrawable);
        imageView.setElevation(0.0F);
        imageView.setTranslationZ(0.0F);
        imageView.setOutlineProvider(new RoundOutlineProvider(6, this));
        imageView.setClipToOutline(true);
        BenefitRow category = (BenefitRow) ListUtils.getOrNull(categoryIndex, this.cats);
        String nameKey = category != null ? category.key : null;
        Integer imageIndex = (Integer) ((Map) CATEGORY_IMAGES).get(nameKey);
        if (imageIndex != null) {
            imageNumber = imageIndex;
        }
        // Only keys mapped to a positive number load a picture, by appending that number and
        // ".jpg" to IMAGE_PREFIX.
        if (imageNumber > 0) {
            ImageLoader.load(imageView, IMAGE_PREFIX + imageNumber + ".jpg", null, null, 12);
        }
        cardRoot.addView(imageView, new FrameLayout.LayoutParams(this.cardWidth - dpToPx(24), imageHeight, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        this.carousel.addView(cardRoot, new FrameLayout.LayoutParams(this.cardWidth, overlap + bodyHeight, Gravity.CENTER));
        this.cardViews.add(cardRoot);
        this.imageViews.add(imageView);
        this.cardBodyBlocks.add(bodyView);
        this.cardTextBlocks.add(textBlock);
    }

    /**
     * Resizes a card toward the given targets. The start values come from the current layout
     * params when they hold a positive height, and from the default sizes otherwise. Without
     * animation, the targets are applied at once; with it, CardResizeListener steps through them
     * over 260ms.
     */
    public final void animateCardHeight(View textBlock, View card, int targetCardHeight, int targetBlockHeight, int targetPaddingTop, boolean animate) {
        ViewGroup.LayoutParams cardParams = card.getLayoutParams();
        int startCard;
        if (cardParams != null && cardParams.height > 0) {
            startCard = cardParams.height;
        } else {
            startCard = computeCardHeight();
        }
        ViewGroup.LayoutParams blockParams = textBlock.getLayoutParams();
        int startBlock;
        if (blockParams != null && blockParams.height > 0) {
            startBlock = blockParams.height;
        } else {
            int height = this.cardHeight;
            startBlock = height > 0 ? height : dpToPx(368);
        }
        int startPaddingTop = textBlock.getPaddingTop();
        if (!animate) {
            interpolateLayout(card, textBlock, startPaddingTop, targetPaddingTop, startCard, targetCardHeight, startBlock, targetBlockHeight, 1.0F);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(260L);
        animator.addUpdateListener(new CardResizeListener(card, textBlock, startPaddingTop, targetPaddingTop, startCard, targetCardHeight, startBlock, targetBlockHeight));
        animator.start();
    }

    /**
     * Shows the source's display name, colors the next button with the accent color, and sets or
     * animates the two-color background.
     */
    public final void updateBackground(int index, boolean animate) {
        int[] colors = getCategoryColors(index);
        BenefitRow category = (BenefitRow) ListUtils.getOrNull(index, this.cats);
        if (category != null) {
            TextView textView = this.catNameView;
            CategoryInfo categoryDef = CategoryRegistry.find(category.key);
            String displayName;
            if (categoryDef == null || (displayName = categoryDef.displayName) == null) {
                displayName = category.title;
            }
            textView.setText(displayName);
        }
        this.nextBtn.setTextColor(colors[2]);
        // The immediate path cancels any running fade and records the new colors as the start for
        // the next animated change.
        if (!animate) {
            ValueAnimator valueAnimator = this.colorAnim;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            int endA = colors[0];
            int endB = colors[1];
            this.bgColorStart = endA;
            this.bgColorEnd = endB;
            this.root.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{endA, endB}));
            return;
        }
        ValueAnimator valueAnimator = this.colorAnim;
        // Any earlier fade is cancelled first, so only one animator updates the background at a
        // time.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        int startA = this.bgColorStart;
        int startB = this.bgColorEnd;
        ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 1.0F);
        anim.setDuration(280L);
        anim.addUpdateListener(new BackgroundColorUpdater(startA, colors, startB, this));
        anim.start();
        this.colorAnim = anim;
    }

    /**
     * Returns a card to its built layout: full frame height, default body height, and the same top
     * padding addCard set. The image fades back to full opacity. Nothing happens if any of the
     * three lists lacks the index.
     */
    public final void expandCard(int index, boolean animate) {
        View textBlock = (View) ListUtils.getOrNull(index, this.cardTextBlocks);
        if (textBlock == null) {
            return;
        }
        View card = (View) ListUtils.getOrNull(index, this.cardViews);
        if (card == null) {
            return;
        }
        View photoView = (View) ListUtils.getOrNull(index, this.imageViews);
        if (photoView == null) {
            return;
        }
        // Expanding the focused card clears the focus; any other focused card keeps it.
        if (this.focusedIndex == index) {
            this.focusedIndex = -1;
        }
        photoView.animate().alpha(1.0F).setDuration(200L).start();
        int targetCardHeight = computeCardHeight();
        int height = this.cardHeight;
        int targetBlockHeight = height > 0 ? height : dpToPx(368);
        int imageOverlap = dpToPx(120) - dpToPx(40);
        animateCardHeight(textBlock, card, targetCardHeight, targetBlockHeight, dpToPx(12) + imageOverlap, animate);
    }
}
