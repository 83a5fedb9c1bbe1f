package A2;

import X8.a_2;

/** The click of AddFriendActivity's 已添加 (17) and 待处理 (16) chips, which do nothing. */
public final class PasswordTransformation implements a_2 {
    public PasswordTransformation(int kind) {
    }

    @Override
    public Object a() {
        return null;
    }
}
