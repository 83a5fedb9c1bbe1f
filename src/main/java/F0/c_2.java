package F0;

// Kotlin's NoWhenBranchMatchedException: a `when` over a sealed type met a case it does not list.
public class c_2 extends kotlin.NoWhenBranchMatchedException {
}
