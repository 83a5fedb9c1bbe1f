package converter;

import android.view.View;

import com.dorvitra.master.ui.tools.videoformatconverter.VideoFormatConverterActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Format converter actions: 0 and 3 pick videos, 2 back (blocked while converting), 4 whether a
 * row may be dragged (not while converting), 5 the list changed, 6 asks whether the user cancelled.
 */
public final class ConverterAction implements Function0, Function1, View.OnClickListener {
    private final VideoFormatConverterActivity act;
    private final int n;

    public ConverterAction(VideoFormatConverterActivity act, int n) {
        this.act = act;
        this.n = n;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 0:
            case 3:
                act.filePicker.launch("video/*");
                break;
            case 2:
                act.onBackPressed();
                break;
            case 5:
                act.refreshContent();
                break;
            case 6:
                return act.cancelled;
        }
        return null;
    }

    @Override
    public Object invoke(Object item) {
        return !act.converting;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }
}
