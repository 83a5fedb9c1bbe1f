/*
 * Stores the chosen type key on AssetEditActivity and rebuilds its form; the int argument is not
 * kept.
 */
package a8;

import android.view.View;

import com.dorvitra.master.ui.tools.assetmanager.AssetEditActivity;

/** Case 23: AssetEditActivity's 新增资产 / 新增心愿 tab switches the form's type. */
public final class OptionClickListener implements View.OnClickListener {
    private final AssetEditActivity activity;
    private final String key;

    public OptionClickListener(AssetEditActivity activity, int n, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        // The type is set before buildForm so that the form is drawn for it.
        activity.type = key;
        activity.buildForm();
    }
}
