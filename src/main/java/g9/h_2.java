package g9;

import regex.RegexPattern;

// Kotlin's Regex.
public class h_2 extends RegexPattern {
    public h_2(String pattern) {
        super(pattern);
    }
}
