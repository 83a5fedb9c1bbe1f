package textutil;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

/** 23: a day (ms) as the plan list heads it: "12月18日 周五". */
public final class PasswordTransformation implements Function1 {
    public PasswordTransformation(int n) {
    }

    @Override
    public Object invoke(Object ms) {
        return new SimpleDateFormat("M月d日 EEE", Locale.CHINA).format(ms);
    }
}
