package factory;

import android.content.Context;

import com.dorvitra.master.widget.CountdownWidget;

/** Pushes the stored countdown settings to every home-screen countdown widget. */
public final class ButtonFactory {
    private ButtonFactory() {
    }

    public static void refresh(Context context) {
        CountdownWidget.cache.evictAll();
        CountdownWidget.updateAll(context);
    }
}
