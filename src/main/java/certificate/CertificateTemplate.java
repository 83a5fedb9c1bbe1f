package certificate;

/** A certificate look of CertificateGeneratorActivity: its name, frame colour and accent (gold) colour. */
public final class CertificateTemplate {
    public final String name;
    public final int color;
    public final int accent;

    public CertificateTemplate(String name, int color, int accent) {
        this.name = name;
        this.color = color;
        this.accent = accent;
    }
}
