package resumekit;

/**
 * A résumé look: accent colour and header style ("left": name on the left, photo on the right;
 * "center": centred header; "band": the header on an accent-coloured band).
 */
public final class ResumeTemplate {
    public static final String DEFAULT_JSON = "{\"id\":\"classic\",\"name\":\"经典蓝\",\"accent\":\"#1F6FEB\",\"header\":\"left\"}";

    public final String id;
    public final String name;
    public final int accent;
    public final String header;

    public ResumeTemplate(String id, String name, int accent, String header) {
        this.id = id;
        this.name = name;
        this.accent = accent;
        this.header = header;
    }
}
