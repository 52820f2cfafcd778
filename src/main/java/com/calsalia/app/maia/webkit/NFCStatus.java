/*
 * Status code and message pairs that NFCHandler sends to the page: 0 for success, 1001 to 1006 for
 * specific read, write, support, switch, data and permission failures, and -1 for service codes
 * the handler does not map.
 */
package com.calsalia.app.maia.webkit;

public enum NFCStatus {
    SUCCESS(0, "成功"),
    /**
     * PARAM_CONTENT and READ_FAIL share code 1001, so only the message tells them apart on the
     * page.
     */
    PARAM_CONTENT(1001, "content参数不能为空"),
    READ_FAIL(1001, "读取失败"),
    WRITE_FAIL(1002, "写入失败"),
    NO_SUPPORT(1003, "设备不支持NFC"),
    NO_OPEN(1004, "NFC功能未开启"),
    WRITE_DATA_NULL(1005, "写入内容为空"),
    PERMISSION_DENIED(1006, "NFC权限未打开"),
    UNKOWN_ERROR(-1, "未知错误"),
    ;

    public int status;
    public String message;

    NFCStatus(int status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * These accessors match the method names used by FastAppStatus, but this enum does not
     * implement TypeStatus.
     */
    public String message() {
        return this.message;
    }

    public int status() {
        return this.status;
    }
}
