package k9;

import http.HttpClientBuilder;

/** The client builder under its short name; see http.HttpClientBuilder. */
public class s_2 extends HttpClientBuilder {
}
