package com.app.common.core.net.model;

/** A failed load as the home page sees it: the server's code. */
public class ApiError {
    public String code;

    public ApiError(String code) {
        this.code = code;
    }
}
