package X8;

import kotlin.jvm.functions.Function0;

// Function0 under this name.
public interface Action extends Function0 {
}
