package options;

/** A4ToA3's picked input: nothing yet, a PDF or an image. */
public enum BenefitRow {
    NONE, PDF, IMAGE
}
