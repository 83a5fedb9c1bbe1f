package converter;

/** One character of PinyinConverterActivity's ruby card: the character, its first reading, whether it is a Hanzi. */
public final class PinyinChar {
    public final String text;
    public final String pinyin;
    public final boolean isHanzi;

    public PinyinChar(String text, String pinyin, boolean isHanzi) {
        this.text = text;
        this.pinyin = pinyin;
        this.isHanzi = isHanzi;
    }
}
