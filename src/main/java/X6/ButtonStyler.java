package X6;

/** A lending platform: a id, b name, c colour. */
public final class ButtonStyler {
    public static final ButtonStyler[] ALL = {
            new ButtonStyler("huabei", "花呗", 0xFF1677FF), new ButtonStyler("jiebei", "借呗", 0xFF13C2C2),
            new ButtonStyler("baitiao", "京东白条", 0xFFE1251B), new ButtonStyler("weilidai", "微粒贷", 0xFF07C160),
            new ButtonStyler("credit_card", "信用卡", 0xFFFA8C16), new ButtonStyler("mortgage", "房贷", 0xFF722ED1),
            new ButtonStyler("car_loan", "车贷", 0xFF2F54EB), new ButtonStyler("other", "其他", 0xFF8C8C8C)};

    public final String a, b;
    public final int c;

    ButtonStyler(String a, String b, int c) {
        this.a = a; this.b = b; this.c = c;
    }

    /** The platform with that id; "other" for an unknown one. */
    public static ButtonStyler a(String id) {
        for (ButtonStyler p : ALL) if (p.a.equals(id)) return p;
        return ALL[ALL.length - 1];
    }
}
