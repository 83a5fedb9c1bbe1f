package k5;

import android.app.Activity;
import android.view.View;

/** Click listeners by case: 12 a tap on the full-screen fill light closes it; 13 and 17 run the button's action. */
public final class StartBookkeepingListener implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public StartBookkeepingListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: // WallpaperExtractor back
            case 27: // PdfPreview close
            case 12:
                ((Activity) target).finish();
                break;
            case 13: // BatchFormatConverter format chip
            case 17:
                ((functions.Callback) target).invoke();
                break;
        }
    }
}
