package encryption;

import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

/** Password protection (PDFBox's StandardProtectionPolicy): owner and user password, permissions, AES-128. */
public final class ProtectionPolicy {
    public final StandardProtectionPolicy policy;

    public ProtectionPolicy(String ownerPassword, String userPassword, AccessPermission permissions) {
        policy = new StandardProtectionPolicy(ownerPassword, userPassword, permissions);
        policy.setEncryptionKeyLength(128);
    }
}
