package W6;

/** Result handler, 2: ChoiceHolder keeps the loaded recipes (or the failure's message) and draws one. */
public final class ErrorHandler implements X8.l_2 {
    private final ChoiceHolder holder;

    public ErrorHandler(ChoiceHolder holder, int n) {
        this.holder = holder;
    }

    @Override
    public Object h(Object result) {
        if (result instanceof Exception) holder.error = ((Exception) result).getMessage();
        else holder.items = RecipeDetail.list(result);
        holder.reload();
        return null;
    }
}
