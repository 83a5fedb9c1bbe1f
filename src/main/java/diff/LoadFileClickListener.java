package diff;

import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.tools.textdiff.TextDiffActivity;

/** Case 0: 载入文件 opens the system picker for a text file; the side asked for is kept for the result. */
public final class LoadFileClickListener implements View.OnClickListener {
    /** Whether the last pick was asked for the original side (the screen keeps no such field). */
    public static boolean pickingOriginal;
    private final TextDiffActivity a;
    private final boolean original;

    public LoadFileClickListener(TextDiffActivity a, boolean original, int n) {
        this.a = a;
        this.original = original;
    }

    @Override
    public void onClick(View v) {
        pickingOriginal = original;
        a.filePickerLauncher.launch(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("text/*"));
    }
}
