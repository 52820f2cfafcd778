package network.request.builder;

import v.j0.h.w_2;

/** A form POST request built with headers and string parameters. */
public class PostRequest extends w_2 {
    public PostRequest(String url) {
        super("POST", url);
    }

    public PostRequest addHeader(String name, String value) {
        header(name, value);
        return this;
    }

    public PostRequest addParam(String key, String value) {
        i(key, value);
        return this;
    }
}
