package D2;

import base.BaseActivity;

/** The base activity under its short name (WordMerge, VoiceFloatingManager). */
public class a_2 extends BaseActivity {
}
