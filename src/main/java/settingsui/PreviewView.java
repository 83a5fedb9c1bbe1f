package settingsui;

import android.content.Context;
import android.view.View;

/** The wallpaper preview PersonalizationActivity may hold (it removes it in releaseResources). */
public final class PreviewView extends View {
    public PreviewView(Context context) {
        super(context);
    }
}
