package permission;

import org.apache.pdfbox.pdmodel.encryption.AccessPermission;

/** PDF user permissions set by their bit number (PDF spec, table 22); applied is PDFBox's read-only flag. */
public final class Permissions extends AccessPermission {
    public boolean applied;

    public void set(int bit, boolean allowed) {
        switch (bit) {
            case 3: setCanPrint(allowed); break;
            case 4: setCanModify(allowed); break;
            case 5: setCanExtractContent(allowed); break;
            case 6: setCanModifyAnnotations(allowed); break;
            case 9: setCanFillInForm(allowed); break;
            case 10: setCanExtractForAccessibility(allowed); break;
            case 11: setCanAssembleDocument(allowed); break;
            case 12: setCanPrintFaithful(allowed); break;
        }
    }
}
