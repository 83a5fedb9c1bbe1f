package textutil;

import java.text.SimpleDateFormat;
import java.util.Locale;

import X8.l_2;

/** 23: a day (ms) as the plan list heads it: "12月18日 周五". */
public final class PasswordTransformation implements l_2 {
    public PasswordTransformation(int n) {
    }

    @Override
    public Object h(Object ms) {
        return new SimpleDateFormat("M月d日 EEE", Locale.CHINA).format(ms);
    }
}
