package passwords;

/** Colours of the password manager's dialogs, light or dark. */
public final class DialogStyle {
    public final int textColor, accentColor, backgroundColor, fieldColor;

    public DialogStyle(boolean dark) {
        textColor = dark ? 0xFFF3F4F6 : 0xFF1F2937;
        accentColor = 0xFF1A7AFF;
        backgroundColor = dark ? 0xFF1F2023 : 0xFFFFFFFF;
        fieldColor = dark ? 0xFF2C2D31 : 0xFFF3F4F6;
    }
}
