package X6;

/** Repayment plan colours: a dark mode, b page, c sheet and card, d field and track, e text, f secondary text. */
public final class Palette {
    public final boolean a;
    public final int b, c, d, e, f;

    public Palette(boolean dark) {
        a = dark;
        b = dark ? 0xFF121317 : 0xFFF4F5F8;
        c = dark ? 0xFF1E2026 : 0xFFFFFFFF;
        d = dark ? 0xFF2A2D34 : 0xFFF0F1F5;
        e = dark ? 0xFFECEDEF : 0xFF1F2329;
        f = dark ? 0xFF9A9FA8 : 0xFF868B94;
    }
}
