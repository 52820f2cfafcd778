/*
 * Outcome of readying an offline page, each with a user-facing message to show.
 */
package com.calsalia.app.maia.webkit.offline;

public enum BridgeOffLineStatus {
    SUCCESS("离线包已就绪"),
    NOT_FOUND("离线包不存在");

    public final String message;

    BridgeOffLineStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
