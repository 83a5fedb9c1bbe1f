package G8;

/** One choice of DialogUtils.showChoiceDialog: the value handed back, its label and a description. */
public class ModeOption {
    public final String value;
    public final String label;
    public final String desc;

    public ModeOption(String value, String label, String desc) {
        this.value = value;
        this.label = label;
        this.desc = desc;
    }
}
