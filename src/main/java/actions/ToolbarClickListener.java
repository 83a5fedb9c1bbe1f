/*
 * Handles Base64ImageConverterActivity toolbar clicks: case 0 closes the screen, and any other n
 * resets the converter's data and inputs.
 */
package actions;

import android.view.View;

import com.dorvitra.master.ui.tools.base64imageconverter.Base64ImageConverterActivity;

/** Base64ImageConverterActivity's bar: 0 back, 1 clear everything. */
public final class ToolbarClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ToolbarClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        Base64ImageConverterActivity a = (Base64ImageConverterActivity) target;
        if (n == 0) {
            a.finish();
            // Returning here keeps the back click from also running the reset below.
            return;
        }
        // The image path and both byte buffers are cleared before updatePreview, so the preview
        // redraws with nothing loaded; hiding statusText removes the last message.
        a.imagePath = null;
        a.imageBytes = null;
        a.textBytes = null;
        a.base64Input.setText("");
        a.statusText.setVisibility(View.GONE);
        a.updatePreview();
    }
}
