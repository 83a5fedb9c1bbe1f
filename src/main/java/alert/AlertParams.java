package alert;

import android.view.View;

import i.c_2;

/** The same alert parameters, with the custom title and view under their own names. */
public class AlertParams extends c_2 {
    public View customTitle;
    public View customView;
}
