/*
 * For case 2, returns an int array with one slot per IncomeTaxCalculatorActivity deduction
 * category, each set to -1; other cases return null.
 */
package helpers;

import com.dorvitra.master.ui.tools.incometaxcalculator.IncomeTaxCalculatorActivity;

import kotlin.jvm.functions.Function0;

/** Lazy initialisers: 2 IncomeTaxCalculatorActivity's deduction choices, -1 (none) per category. */
public final class ContextHolder implements Function0 {
    private final int n;
    private final Object target;

    public ContextHolder(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 2:
                // The size follows the list at call time, e.g. three categories give [-1, -1, -1].
                int[] indexes = new int[((IncomeTaxCalculatorActivity) target).deductionCategories.size()];
                java.util.Arrays.fill(indexes, -1);
                return indexes;
        }
        return null;
    }
}
