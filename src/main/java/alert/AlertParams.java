package alert;

import android.view.View;

/** The same alert parameters, with the custom title and view under their own names. */
public class AlertParams extends i.AlertParams {
    public View customTitle;
    public View customView;
}
