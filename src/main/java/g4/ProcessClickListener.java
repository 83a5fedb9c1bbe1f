/*
 * Runs one of several callbacks chosen by the case number n, on the target it was built with. The
 * object serves both as a Consumer and as a Kotlin Function1, and invoke just forwards to accept.
 * Case 26 opens a picked PDF's uri through a chooser. Case 7 stores the value in a CollectionUtil.
 * Case 8 builds EngFeeCalcActivity's page from the loaded value, showing either an error or the
 * tool's form.
 */
package g4;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorvitra.master.R;
import com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity;

import org.json.JSONObject;

import G8.MessageView;
import kotlin.jvm.functions.Function1;
import functions.Consumer;
import h4.ChoiceHolder;
import h4.CollectionUtil;
import h4.DarkModeChecker;
import h4.TextUtil;
import s6.SelectedPdf;
import widget.ToolbarView;

/**
 * Value callbacks by case: 26 (an item tap) opens a picked PDF of the merge list in a viewer;
 * 8 EngFeeCalcActivity's tool came in — the form page is built (toolbar,
 * scrolling contentWrap) and rendered, or the load error is shown; 7 a survey draft sub-field was
 * edited — its text is kept (the result only counts rows already added).
 */
public final class ProcessClickListener implements Consumer, Function1 {
    /**
     * Chooses the branch in accept; a number that matches no case makes the call do nothing and
     * return null.
     */
    private final int n;
    private final Object target;

    public ProcessClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke(Object item) {
        return accept(item);
    }

    @Override
    public Object accept(Object value) {
        switch (n) {
            case 26: {
                // The read-permission flag lets the chosen viewer open the uri; a null title
                // leaves the chooser's default heading.
                Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(((SelectedPdf) value).uri, "application/pdf")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ((Context) target).startActivity(Intent.createChooser(view, null));
                break;
            }
            case 7:
                ((CollectionUtil) target).setValue(value);
                break;
            case 8:
                loaded((EngFeeCalcActivity) target, value);
                break;
        }
        return null;
    }

    private static void loaded(EngFeeCalcActivity a, Object value) {
        // Density turns the dp sizes below into pixels: at density 3 the 16 dp side padding is 48
        // px and the 56 dp top margin is 168 px.
        float d = a.getResources().getDisplayMetrics().density;
        FrameLayout page = new FrameLayout(a);
        page.setBackgroundColor(a.getBackgroundColor());
        ToolbarView toolbar = new ToolbarView(a);
        toolbar.setBackgroundColor(a.getBackgroundColor());
        toolbar.setTitleColor(a.getPrimaryTextColor());
        toolbar.setNavColor(a.getPrimaryTextColor());
        toolbar.onBack = new ChoiceHolder(a, 0);
        LinearLayout wrap = new LinearLayout(a);
        wrap.setOrientation(LinearLayout.VERTICAL);
        wrap.setPadding((int) (16 * d), 0, (int) (16 * d), (int) (28 * d));
        ScrollView scroll = new ScrollView(a);
        scroll.addView(wrap);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The 56 dp margin starts the scroll area below the toolbar; the toolbar is added after
        // the scroll view, so it is drawn on top of it.
        scrollParams.topMargin = (int) (56 * d);
        page.addView(scroll, scrollParams);
        page.addView(toolbar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Any value other than a JSONObject is a load failure: an Exception supplies its message,
        // while anything else or a null message falls back to the unknown-error text, and the page
        // shows only that error.
        if (!(value instanceof JSONObject)) {
            toolbar.setTitle("取费计算器");
            String message = value instanceof Exception && ((Exception) value).getMessage() != null ? ((Exception) value).getMessage() : "未知错误";
            MessageView error = new MessageView(a);
            error.show("基价数据加载失败：" + message, 0xFFFF7D00, R.drawable.ic_danger);
            wrap.addView(error, EngFeeCalcActivity.createItemParams(a, 12));
            a.setHostView(page);
            return;
        }
        JSONObject json = (JSONObject) value;
        // Tool, state and name all come from the same JSON and are set, with contentWrap as the
        // scroll's inner column, before the page is shown and both render calls run.
        a.tool = new TextUtil(json);
        a.state = new DarkModeChecker(json);
        a.toolName = json.optString("name");
        a.contentWrap = wrap;
        toolbar.setTitle(a.toolName);
        a.setHostView(page);
        a.renderContent();
        a.renderResult();
    }
}
