package diff;

/** Kind of one shown row of TextDiffActivity: 0 equal, 1 deleted only, 2 inserted only, 3 changed. */
public enum DiffKind {
    EQUAL,
    DEL_ONLY,
    INS_ONLY,
    CHANGED
}
