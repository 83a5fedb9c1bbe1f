/*
 * Holds one label's settings as an immutable value. Callers change it by building a new instance
 * with the unchanged fields copied over.
 */
package label;

import java.util.List;

/** State of the label being edited. */
public final class ButtonSize {
    public final FileIconUtils kind;
    public final Category paper;
    public final List<LabelField> fields;
    public final boolean border;
    public final boolean showCode;
    public final String codeText;

    public ButtonSize(FileIconUtils kind) {
        // A new label starts from its kind's default paper and empty fields, with border and code
        // shown and an empty code text.
        this(kind, kind.defaultPaper, kind.defaultFields(), true, true, "");
    }

    public ButtonSize(FileIconUtils kind, Category paper, List<LabelField> fields, boolean border, boolean showCode,
                      String codeText) {
        this.kind = kind;
        this.paper = paper;
        this.fields = fields;
        this.border = border;
        this.showCode = showCode;
        this.codeText = codeText;
    }
}
