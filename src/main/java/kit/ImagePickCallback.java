package kit;

import android.net.Uri;

import com.dorvitra.master.ui.tools.perlerbead.PerlerBeadGeneratorActivity;

import e.ResultListener;

/** 8: the image picked for PerlerBeadGeneratorActivity replaces the old one and a pattern is made from it. */
public final class ImagePickCallback implements ResultListener {
    private final PerlerBeadGeneratorActivity activity;

    public ImagePickCallback(int n, PerlerBeadGeneratorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) return;
        activity.imageUri = (Uri) result;
        activity.sourceBitmap = null;
        activity.startGeneration();
    }
}
