package toolkit;

import org.json.JSONObject;

/** Where cooking a recipe stopped (the server's saved step and seconds left, step == total once 完成下厨 ended it); progressCount counts the steps reached. */
public final class CookProgress {
    public final int progressCount, step, remaining, total;

    public CookProgress(JSONObject o, int total) {
        step = o == null ? 0 : o.optInt("step");
        remaining = o == null ? 0 : o.optInt("remaining");
        progressCount = o == null || !o.has("step") ? 0 : step + 1;
        this.total = total;
    }

    public boolean isInProgress() {
        return progressCount > 0 && step < total;
    }

    public boolean isCompleted() {
        return total > 0 && step >= total;
    }
}
