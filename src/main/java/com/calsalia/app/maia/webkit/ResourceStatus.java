/*
 * Pairs each numeric status with a Chinese message in three enums that implement TypeStatus and
 * expose both values through status() and message(). Common holds general results and
 * invalid-parameter codes from 1101 to 1110. Camera and Album each hold one failure. Numbers
 * repeat across enums, so a status is only meaningful together with its enum.
 */
package com.calsalia.app.maia.webkit;

import com.calsalia.app.maia.webkit.common.TypeStatus;

public class ResourceStatus {
    public enum Common implements TypeStatus {
        SUCCESS(0, "成功"),
        GET_FAIL(1, "获取资源文件异常"),
        /**
         * 1001 is also used by Album.SELECT_PHOTO_FAIL, so the number alone does not tell which
         * enum produced it.
         */
        NO_PERMISSION(1001, "获取权限失败"),
        CANCEL(1002, "用户取消"),
        PARAM_MAX_ERROR(1101, "max传参非法"),
        PARAM_WIDTH_ERROR(1102, "width传参非法"),
        PARAM_HEIGHT_ERROR(1103, "height传参非法"),
        PARAM_QUALITY_ERROR(1104, "quality传参非法"),
        PARAM_EDIT_ERROR(1105, "edit传参非法"),
        PARAM_DETAILS_ERROR(1106, "details传参非法"),
        PARAM_IS_GET_THUMBNAIL_ERROR(1107, "createThumb传参非法"),
        PARAM_THUMB_WIDTH_ERROR(1108, "thumbWidth传参非法"),
        PARAM_THUMB_HEIGHT_ERROR(1109, "thumbHeight传参非法"),
        PARAM_THRESHOLD_ERROR(1110, "threshold传参非法");
        /**
         * These fields are public and not final, so callers can read or reassign them directly,
         * and status() and message() return whatever they currently hold.
         */
        public int status;
        public String message;

        Common(int status, String message) {
            this.status = status;
            this.message = message;
        }

        @Override
        public String message() {
            return this.message;
        }

        @Override
        public int status() {
            return status;
        }
    }

    public enum Camera implements TypeStatus {
        TAKE_PHOTO_FAIL(1000, "拍照失败，请重试");
        public int status;
        public String message;

        Camera(int status, String message) {
            this.status = status;
            this.message = message;
        }

        @Override
        public String message() {
            return this.message;
        }

        @Override
        public int status() {
            return status;
        }
    }

    public enum Album implements TypeStatus {
        SELECT_PHOTO_FAIL(1001, "选择图片失败，请重试");

        public int status;
        public String message;

        Album(int status, String message) {
            this.status = status;
            this.message = message;
        }

        @Override
        public String message() {
            return this.message;
        }

        @Override
        public int status() {
            return status;
        }
    }
}
