package h4;

/**
 * The kinds of an engineering-fee form field; EngFeeCalcActivity draws each by its ordinal:
 * CHOICE a single choice (value: option index), NUM a number typed in, MULTI a multi-select card
 * (value: list of option keys), INFO a survey card ("survey:draft", "survey:rows") or a message,
 * BUTTON a button, SELECT a selector showing its value, QUOTES a list of quotes P1…Pn.
 */
public enum Book {
    CHOICE, NUM, MULTI, INFO, BUTTON, SELECT, QUOTES
}
