/*
 * Status code and message pairs that FastAppHandler sends back to the page: 0 for success, 1 for
 * an operation failure, and 1000 to 1002 for a missing appKey, alias or groups parameter.
 */
package com.calsalia.app.maia.webkit;

import com.calsalia.app.maia.webkit.common.TypeStatus;

/**
 * description：推送状态
 */
public enum FastAppStatus implements TypeStatus {
    SUCCESS(0, "成功"),
    ERROR(1, "失败"),
    PARAM_APP_KEY_ERROR(1000, "appKey参数错误"),
    PARAM_ALIAS_ERROR(1001, "alias参数错误"),
    PARAM_GROUPS_ERROR(1002, "groups参数错误");


    public int status;
    public String message;

    FastAppStatus(int status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * status() and message() fulfil TypeStatus by returning the constructor values.
     */
    @Override
    public String message() {
        return this.message;
    }

    @Override
    public int status() {
        return this.status;
    }
}
