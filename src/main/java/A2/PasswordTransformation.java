package A2;

import kotlin.jvm.functions.Function0;

/** The click of AddFriendActivity's 已添加 (17) and 待处理 (16) chips, which do nothing. */
public final class PasswordTransformation implements Function0 {
    public PasswordTransformation(int kind) {
    }

    @Override
    public Object invoke() {
        return null;
    }
}
