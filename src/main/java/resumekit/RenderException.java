package resumekit;

/** A résumé that can't be laid out (nothing to show). */
public final class RenderException extends RuntimeException {
    public RenderException(String message) {
        super(message);
    }
}
