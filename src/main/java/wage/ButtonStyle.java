package wage;

/** Look of the wage screens' main button. */
public enum ButtonStyle {
    DARK
}
