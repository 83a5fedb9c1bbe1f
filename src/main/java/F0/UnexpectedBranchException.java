package F0;

/** Kotlin's NoWhenBranchMatchedException under the name EngFeeCalcActivity uses. */
public class UnexpectedBranchException extends kotlin.NoWhenBranchMatchedException {
}
