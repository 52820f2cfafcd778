package app.shared.mobile.core.network;

import network.request.builder.PostRequest;

/** Makes the form requests, with headers, that the app's HttpClient sends. */
public class RequestFactory {
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
