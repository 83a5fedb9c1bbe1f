package components;

import common.ApkFiles;

import X8.l_2;

import lanserver.SharedFile;

/** Item texts: 21 a LanTransferActivity shared file's name, 22 its size. */
public final class PasswordTransformation implements l_2 {
    private final int n;

    public PasswordTransformation(int n) {
        this.n = n;
    }

    @Override
    public Object h(Object item) {
        SharedFile f = (SharedFile) item;
        if (n == 21) return f.name;
        return f.size < 0 ? "" : ApkFiles.formatSize(f.size);
    }
}
