package E8;

/** Kind of a short message shown by DimenUtils.showToast. */
public enum ToastType {
    SUCCESS,
    INFO,
    WARNING,
    ERROR
}
