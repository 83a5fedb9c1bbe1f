package hub;

import java.util.function.Function;

/** One text source of CopywritingHubActivity: category key, title, address, Accept header and the parser of its reply. */
public final class BenefitRow {
    public final String key, title, url, accept;
    public final Function<String, String> parser;

    public BenefitRow(String key, String title, String url, String accept, Function<String, String> parser) {
        this.key = key;
        this.title = title;
        this.url = url;
        this.accept = accept;
        this.parser = parser;
    }
}
