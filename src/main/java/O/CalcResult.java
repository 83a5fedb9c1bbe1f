package O;

import java.util.ArrayList;
import java.util.List;

/**
 * An engineering-fee result: on success the amount and unit, the steps (I8.Pair title → text) and
 * the text "复制计算书" copies; on failure the error message. The mask marks arguments left at
 * their defaults (bit 2 amountText, 4 unitText, 16 steps, 32 copyText: empty).
 */
public final class CalcResult {
    public final boolean success;
    public final String amountText;
    public final String unitText;
    public final String errorMessage;
    public final List steps;
    public final String copyText;

    public CalcResult(boolean success, String amountText, String unitText, String errorMessage, List steps, String copyText, int mask) {
        this.success = success;
        this.amountText = (mask & 2) != 0 ? "" : amountText;
        this.unitText = (mask & 4) != 0 ? "" : unitText;
        this.errorMessage = errorMessage;
        this.steps = (mask & 16) != 0 ? new ArrayList<>() : steps;
        this.copyText = (mask & 32) != 0 ? "" : copyText;
    }
}
