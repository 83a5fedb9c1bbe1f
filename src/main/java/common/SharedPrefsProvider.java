package common;

import java.util.List;

/** One word-quiz question: the word, an example sentence, whether the user meets it first, the meanings offered and the right one's index. */
public final class SharedPrefsProvider {
    public final String word;
    public final String example;
    public final boolean isNew;
    public final List<String> options;
    public final int answer;

    public SharedPrefsProvider(String word, String example, boolean isNew, List<String> options, int answer) {
        this.word = word;
        this.example = example;
        this.isNew = isNew;
        this.options = options;
        this.answer = answer;
    }
}
