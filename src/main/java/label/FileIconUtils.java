/*
 * Lists the label kinds, each with a screen title, a default paper taken from Category.ALL, and
 * field specs as key, label and format triples. defaultFields turns those specs into empty
 * LabelField values, which ButtonSize uses for a new or cleared label.
 */
package label;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tuples.DateTriple;

/** Kinds of label: screen title, default paper and the fields (key, label, format). Keys name and no make the code text. */
public enum FileIconUtils {
    /**
     * Food labels default to the second paper, 50×30. The name field prints as a title and the
     * others as text.
     */
    FOOD("食品标签", Category.ALL.get(1),
            new DateTriple("name", "品名", FieldFormat.TITLE), new DateTriple("date", "生产日期", FieldFormat.TEXT),
            new DateTriple("shelf", "保质期", FieldFormat.TEXT), new DateTriple("no", "编号", FieldFormat.TEXT)),
    /**
     * Asset labels default to the third paper, 60×40.
     */
    ASSET("资产标签", Category.ALL.get(2),
            new DateTriple("name", "名称", FieldFormat.TITLE), new DateTriple("owner", "使用人", FieldFormat.TEXT),
            new DateTriple("date", "购置日期", FieldFormat.TEXT), new DateTriple("no", "编号", FieldFormat.TEXT));

    public final String title;
    public final Category defaultPaper;
    public final List<DateTriple> fieldSpecs;

    FileIconUtils(String title, Category defaultPaper, DateTriple... fieldSpecs) {
        this.title = title;
        this.defaultPaper = defaultPaper;
        this.fieldSpecs = Arrays.asList(fieldSpecs);
    }

    /** Empty fields of this kind. */
    public List<LabelField> defaultFields() {
        List<LabelField> fields = new ArrayList<>();
        for (DateTriple spec : fieldSpecs) {
            // The triple's parts are cast back to key, label and format, so each spec must hold
            // two strings and a FieldFormat in that order. The value starts empty.
            fields.add(new LabelField((String) spec.first, (String) spec.second, "", (FieldFormat) spec.third));
        }
        return fields;
    }
}
