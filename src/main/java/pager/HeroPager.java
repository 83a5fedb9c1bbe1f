package pager;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.wzryheroarchive.WzryHeroArchiveActivity;

import kotlin.jvm.functions.Function1;

/** WzryHeroArchiveActivity's pager: pages of screen width in container, snapped one at a time; listener gets the new page's index. */
public final class HeroPager extends HorizontalScrollView {
    public final LinearLayout container;
    public Function1 listener;
    private final WzryHeroArchiveActivity owner;
    private int page;
    private boolean flung;

    public HeroPager(Context context, WzryHeroArchiveActivity owner) {
        super(context);
        this.owner = owner;
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container);
    }

    @Override
    public void fling(int velocityX) {
        flung = true;
        showPage(page + (velocityX > 0 ? 1 : -1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (!flung) showPage(Math.round(getScrollX() / (float) owner.screenWidth));
            flung = false;
        }
        return handled;
    }

    /** Scrolls to page p (kept within the pages) and tells the listener when the page changed. */
    public void showPage(int p) {
        p = Math.max(0, Math.min(p, container.getChildCount() - 1));
        smoothScrollTo(p * owner.screenWidth, 0);
        if (p != page) {
            page = p;
            if (listener != null) listener.invoke(p);
        }
    }
}
