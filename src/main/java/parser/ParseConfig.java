/*
 * Describes one parse API in the form ParserUtils.parse consumes it. That method uses url, method,
 * headers and requestBody to build the request, and responseMapping to find each result field in
 * the answer.
 */
package parser;

import java.util.Map;

/** One video-parse API: a custom one the user adds, or a built-in one. */
public final class ParseConfig {
    /**
     * Only id is final. The name, address, method, maps and flags can all be reassigned after
     * construction.
     */
    public final String id;
    public String name;
    public String url;
    public String method;
    public Map<String, String> headers;
    public Map<String, String> requestBody;
    public Map<String, String> responseMapping;
    /**
     * ParserUtils.parse reads none of these three flags.
     */
    public boolean enabled;
    public boolean builtIn;
    public boolean hidden;

    public ParseConfig(String id, String name, String url, String method, Map<String, String> headers,
                       Map<String, String> requestBody, Map<String, String> responseMapping,
                       boolean enabled, boolean builtIn, boolean hidden) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.requestBody = requestBody;
        this.responseMapping = responseMapping;
        this.enabled = enabled;
        this.builtIn = builtIn;
        this.hidden = hidden;
    }

    /** mask: the last three parameters (enabled, builtIn, hidden) take their defaults. */
    public ParseConfig(String id, String name, String url, String method, Map<String, String> headers,
                       Map<String, String> requestBody, Map<String, String> responseMapping, int mask) {
        // Whatever value mask holds, this constructor yields a config that is enabled, not built
        // in and not hidden.
        this(id, name, url, method, headers, requestBody, responseMapping, true, false, false);
    }
}
