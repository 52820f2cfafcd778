package com.calsalia.wii.base.net.exception;

/**
 * A failed request as the view models see it: the server's code and message.
 */
public class ApiException extends Exception {
    public String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
