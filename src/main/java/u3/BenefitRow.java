package u3;

/** One find→replace rule of the batch-rename screen. */
public final class BenefitRow {
    public String findText = "";
    public String replacement = "";
    public boolean caseSensitive = true;
    public boolean useRegex = false;
}
