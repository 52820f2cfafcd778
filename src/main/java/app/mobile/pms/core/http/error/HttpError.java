package app.mobile.pms.core.http.error;

/**
 * A failed request: the server's code (or the HTTP status, or -1 with no answer) and its message.
 */
public class HttpError {
    public String code;
    public String message;

    public HttpError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
