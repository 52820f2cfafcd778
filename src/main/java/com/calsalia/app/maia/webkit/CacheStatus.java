/*
 * Status codes and messages returned to the page for resource deletion: 0 success, 2000 failure,
 * 2100 and 2101 for an invalid resourceType or filePath.
 */
package com.calsalia.app.maia.webkit;

import com.calsalia.app.maia.webkit.common.TypeStatus;

public class CacheStatus {

    public static enum Delete implements TypeStatus {
        SUCCESS(0, "成功"),
        FAIL(2000, "删除失败"),
        PARAM_RESOURCE_TYPE_ERROR(2100, "resourceType传参非法"),
        PARAM_FILE_PATH_ERROR(2101, "filePath传参非法");
        public int status;
        public String message;

        Delete(int status, String message) {
            this.status = status;
            this.message = message;
        }

        @Override
        public String message() {
            return message;
        }

        @Override
        public int status() {
            return status;
        }
    }

}
