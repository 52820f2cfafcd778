/*
 * Groups the status codes the navigation bridge reports to the page, one enum per action. Each
 * constant pairs a numeric status with a Chinese message, returned through `TypeStatus`'s
 * `message()` and `status()`. Success is 0 wherever it appears. Numbers repeat across enums, for
 * example 2001 in `JumpOut` and `Rotate`, so a code only has meaning together with its enum.
 */
package com.calsalia.app.maia.webkit;

import com.calsalia.app.maia.webkit.common.TypeStatus;

/**
 * NavigatorUtil调用返回状态码映射
 **/
public class NavigationStatus {
    /**
     * Reported by `NavigationHandler` for `/jumpOut`: 0 when an app was found, 2000 for an empty
     * url, 2001 when nothing can open it.
     */
    public enum JumpOut implements TypeStatus {
        SUCCESS(0, "成功"),
        PARAM_URL_ERROR(2000, "不合法的URL"),
        START_ACTIVITY_FAIL(2001, "设备上无支持打开该URL的应用");
        public int status;
        public String message;

        JumpOut(int status, String message) {
            this.status = status;
            this.message = message;
        }

        @Override
        public String message() {
            return this.message;
        }

        @Override
        public int status() {
            return this.status;
        }
    }

    /**
     * The failure message lists the accepted orientation values 1, 2, 4, 8, 16, 32 and 64.
     */
    public enum Rotate implements TypeStatus {
        SUCCESS(0, "成功"),
        REQUEST_PARAM_FAIL(2001, "非法的屏幕方向值，仅支持1、2、4、8、16、32、64");
        public int status;
        public String message;

        Rotate(int status, String message) {
            this.status = status;
            this.message = message;
        }

        @Override
        public String message() {
            return this.message;
        }

        @Override
        public int status() {
            return this.status;
        }
    }

    /**
     * Has only a failure code; `/web` reports it when the parsed mode is outside 0 to 2.
     */
    public enum Mode implements TypeStatus {
        REQUEST_MODE_FAIL(2003, "不支持的WebView访问模式");
        public int status;
        public String message;

        Mode(int status, String message) {
            this.status = status;
            this.message = message;
        }

        @Override
        public String message() {
            return this.message;
        }

        @Override
        public int status() {
            return this.status;
        }
    }

    /**
     * Uses 9000 for an invalid request, outside the 2000-range codes of the other enums.
     */
    public enum HostWhite implements TypeStatus {
        SUCCESS(0, "成功"),
        REQUEST_PARAM_FAIL(9000, "非法的请求");
        public int status;
        public String message;

        HostWhite(int status, String message) {
            this.status = status;
            this.message = message;
        }

        @Override
        public String message() {
            return this.message;
        }

        @Override
        public int status() {
            return this.status;
        }
    }
}
