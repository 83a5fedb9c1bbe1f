package gateway;

import api.ApiClient;

/** The app's gateway client: post(path, token, json) and baseUrl are ApiClient's (inherited). */
public class GatewayClient extends ApiClient {
}
