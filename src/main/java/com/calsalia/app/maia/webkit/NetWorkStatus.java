/*
 * Holds the status codes for network request, download and upload bridge calls, each as a
 * `TypeStatus` enum pairing a number with a Chinese message. The ranges follow one pattern: 0 for
 * success, 2000 to 2004 for request-level failures and 2100 upward for bad parameters. `NetWork`
 * alone adds 1001 for a permission failure. The same number can mean different things: 2104 is a
 * method error in `NetWork` but an uploadFiles error in `UpLoad`, and 2002 means downloading in
 * one enum and uploading in another. A code must therefore be read with its enum.
 */
package com.calsalia.app.maia.webkit;

import com.calsalia.app.maia.webkit.common.TypeStatus;

/**
 * NetWorkUtil调用返回状态码映射
 **/
public class NetWorkStatus {

    /**
     * 请求网络
     */
    public enum NetWork implements TypeStatus {
        /**
         * 2002 is not used here, so request failures skip from 2001 to 2003.
         */
        SUCCESS(0, "成功"),
        NO_PERMISSION(1001, "获取权限失败"),
        REQUEST_FAIL(2000, "请求失败"),
        NET_NO_CONNECT(2001, "网络未连接"),
        RETURN_DATA_ERROR(2003, "接口返回异常信息"),

        PARAM_DATA_ERROR(2100, "data传参非法"),
        PARAM_URL_ERROR(2101, "url传参非法"),
        PARAM_PARAMS_ERROR(2102, "params传参非法"),
        PARAM_HEADER_ERROR(2103, "header传参非法"),
        PARAM_METHOD_ERROR(2104, "method参数错误");

        /**
         * Returned unchanged by `status()` and `message()`.
         */
        public int status;
        public String message;

        NetWork(int status, String message) {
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
     * 下载
     */
    public enum DownLoad implements TypeStatus {
        /**
         * Adds 2002 for a download already in progress and 2004 for an unsupported file format.
         */
        SUCCESS(0, "成功"),
        REQUEST_FAIL(2000, "请求失败"),
        NET_NO_CONNECT(2001, "网络未连接"),
        DOWNLOADING(2002, "正在下载"),
        RETURN_DATA_ERROR(2003, "接口返回异常信息"),
        NO_SUPPORT_ERROR(2004, "不支持的文件格式"),

        /**
         * Parameter codes start at 2106, after the last upload parameter code, 2105.
         */
        PARAM_DOWNLOAD_URL_ERROR(2106, "downloadUrl传参非法"),
        PARAM_SAVE_PATH_ERROR(2107, "savePath传参非法"),
        PARAM_SAVE_ALBUM_ERROR(2108, "saveAlbum传参非法"),
        PARAM_CALLBACK_PROGRESS_ERROR(2109, "callbackProgress传参非法"),
        PARAM_CALLBACK_SAVE_ALBUM_ERROR(2110, "callbackSaveAlbum传参非法");

        public int status;
        public String message;

        DownLoad(int status, String message) {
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
     * 上传
     */
    public enum UpLoad implements TypeStatus {
        /**
         * Mirrors `NetWork`'s codes except that 2104 means bad uploadFiles.
         */
        SUCCESS(0, "成功"),
        REQUEST_FAIL(2000, "请求失败"),
        NET_NO_CONNECT(2001, "网络未连接"),
        UPLOADING(2002, "正在上传"),
        RETURN_DATA_ERROR(2003, "接口返回异常信息"),

        PARAM_DATA_ERROR(2100, "data传参非法"),
        PARAM_URL_ERROR(2101, "url传参非法"),
        PARAM_PARAMS_ERROR(2102, "params传参非法"),
        PARAM_HEADER_ERROR(2103, "header传参非法"),
        PARAM_UPLOAD_FILES_ERROR(2104, "uploadFiles传参非法"),
        /**
         * The message states the limit as more than 9 files.
         */
        FILE_NUM_TOO_MUCH(2105, "上传文件个数大于9个");

        public int status;
        public String message;

        UpLoad(int status, String message) {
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
