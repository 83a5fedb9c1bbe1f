package i;

import base.BaseActivity;

/** The AppCompat-style activity base under its short name (CommissionRule, OfficialConsole). */
public class h_2 extends BaseActivity {
}
