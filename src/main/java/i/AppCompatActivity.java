package i;

import base.BaseActivity;

/** The AppCompat-style activity base under appcompat's name (CommissionRule, OfficialConsole). */
public class AppCompatActivity extends BaseActivity {
}
