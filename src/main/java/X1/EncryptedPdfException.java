package X1;

import java.io.IOException;

/** A PDF that needs a password to open. */
public class EncryptedPdfException extends IOException {
    public EncryptedPdfException(String message) {
        super(message);
    }
}
