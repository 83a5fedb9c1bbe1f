/*
 * Routes a click by case number. Case 0 treats arg as a Function0 and invokes it. Any other case
 * treats arg as a ParseResult and copies its description.
 */
package parser;

import android.view.View;

import com.dorvitra.master.ui.tools.video_parser.VideoParserActivity;
import kotlin.jvm.functions.Function0;

/** VideoParserActivity: 0 a button runs its action; 2 the description is copied. */
public final class ParserItemClickListener implements View.OnClickListener {
    private final VideoParserActivity a;
    private final int n;
    private final Object arg;

    public ParserItemClickListener(VideoParserActivity a, int n, Object arg) {
        this.a = a;
        this.n = n;
        this.arg = arg;
    }

    @Override
    public void onClick(View v) {
        // arg must have the type its case expects, or the cast throws ClassCastException on click.
        if (n == 0) ((Function0) arg).invoke();
        else a.copyToClipboard(((ParseResult) arg).description);
    }
}
