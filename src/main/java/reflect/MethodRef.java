package reflect;

import com.dorvitra.master.ui.tools.copywritinghub.CopywritingHubActivity;

import java.util.function.Function;

/** Kotlin's reference to a one-argument parser of CopywritingHubActivity (cases 2-7: parsePlain). */
public final class MethodRef implements Function<String, String> {
    public MethodRef(int arity, Object receiver, Class<?> owner, String name, String signature, int n) {
    }

    @Override
    public String apply(String raw) {
        return CopywritingHubActivity.parsePlain(raw);
    }
}
