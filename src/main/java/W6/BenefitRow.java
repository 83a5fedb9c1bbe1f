package W6;

import kotlin.jvm.functions.Function0;

/** Background task, 0: the server's recipes for ChoiceHolder (RecipeActivity's random tab). */
public final class BenefitRow implements Function0 {
    private final ChoiceHolder holder;

    public BenefitRow(ChoiceHolder holder, int n) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return new M2.ApiRequest(holder.activity.authToken, 5).invoke();
    }
}
