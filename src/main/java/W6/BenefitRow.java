package W6;

/** Background task, 0: the server's recipes for ChoiceHolder (RecipeActivity's random tab). */
public final class BenefitRow implements X8.a_2 {
    private final ChoiceHolder holder;

    public BenefitRow(ChoiceHolder holder, int n) {
        this.holder = holder;
    }

    @Override
    public Object a() {
        return new M2.ApiRequest(holder.activity.authToken, 5).a();
    }
}
