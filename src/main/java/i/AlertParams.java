package i;

import android.view.View;

/** Alert dialog parameters (appcompat's AlertParams): title, message, negativeButtonText, view. */
public class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public CharSequence negativeButtonText;
    public View view;
}
