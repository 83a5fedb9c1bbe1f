package i;

import android.view.View;

/** Alert dialog parameters (appcompat's AlertParams): d title, f message, i negative text, o view. */
public class c_2 {
    public CharSequence d;
    public CharSequence f;
    public CharSequence i;
    public View o;
}
