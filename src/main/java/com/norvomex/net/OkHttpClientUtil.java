/*
 * Hands out one OkHttp client, created on first use and then shared, plus form and request
 * builders aimed at the configured server.
 */
package com.norvomex.net;

import com.sdk.SdkConfig;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The server's client. Its base URL is the setting "server_url" of the SDK config.
 */
public class OkHttpClientUtil {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static FormBody.Builder getFormBodyBuilder() {
        return new FormBody.Builder();
    }

    public static Request.Builder getRequestBuilder(String action) {
        // The action is joined to server_url as is, with no separator added.
        return new Request.Builder().url(SdkConfig.config().getData().optString("server_url") + action);
    }
}
