package C3;

/** The certificate kinds of the scanner's certificate page, with the card's size in millimetres. */
public enum DocType {
    ID_CARD("身份证", 85.6f, 54f),
    BANK_CARD("银行卡", 85.6f, 54f),
    DRIVER_LICENSE("驾驶证", 88f, 60f),
    PASSPORT("护照", 125f, 88f);

    public final String displayName;
    public final float widthMm, heightMm;

    DocType(String displayName, float widthMm, float heightMm) {
        this.displayName = displayName;
        this.widthMm = widthMm;
        this.heightMm = heightMm;
    }
}
