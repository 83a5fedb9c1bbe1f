package W6;

import kotlin.jvm.functions.Function1;

/** Result handler, 2: ChoiceHolder keeps the loaded recipes (or the failure's message) and draws one. */
public final class ErrorHandler implements Function1 {
    private final ChoiceHolder holder;

    public ErrorHandler(ChoiceHolder holder, int n) {
        this.holder = holder;
    }

    @Override
    public Object invoke(Object result) {
        if (result instanceof Exception) holder.error = ((Exception) result).getMessage();
        else holder.items = RecipeDetail.list(result);
        holder.reload();
        return null;
    }
}
