/*
 * Picks one display text from a SharedFile: its name when n is 21, and its formatted size for any
 * other n.
 */
package components;

import common.ApkFiles;

import kotlin.jvm.functions.Function1;

import lanserver.SharedFile;

/** Item texts: 21 a LanTransferActivity shared file's name, 22 its size. */
public final class PasswordTransformation implements Function1 {
    private final int n;

    public PasswordTransformation(int n) {
        this.n = n;
    }

    @Override
    public Object invoke(Object item) {
        SharedFile f = (SharedFile) item;
        if (n == 21) return f.name;
        // A negative size shows as an empty string instead of a number.
        return f.size < 0 ? "" : ApkFiles.formatSize(f.size);
    }
}
