/*
 * Serves the read, write and disable NFC paths through the NFCService from RouteProvider,
 * reporting to the page's "callback" with NFCStatus codes. handler returns silently on a null
 * message, an empty query map or a cleared web view reference. The web view is then taken once and
 * captured by the anonymous callbacks, so replies reach it even if the soft reference is cleared
 * later. Read and write map the service's numeric failure codes to NFCStatus values, and disable
 * releases both operations and replies at once.
 */
package com.calsalia.app.maia.webkit;

import android.text.TextUtils;

import com.calsalia.app.maia.base.biz.service.NFCService;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.base.entity.IMaiaWebView;
import com.calsalia.app.maia.base.entity.MaiaNfcReadCallback;
import com.calsalia.app.maia.base.entity.MaiaNfcWriteCallback;
import com.calsalia.app.maia.base.entity.NfcBean;
import com.calsalia.app.maia.webkit.download.EncodeUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * description：读卡
 */
public class NFCHandler implements IBridgehandler {

    public static final String HANDLER_NAME = "nfc";
    public static final String READ = "/read";
    public static final String WRITE = "/write";
    public static final String DISABLE = "/disable";


    public SoftReference<IMaiaWebView> webViewReference;

    public NFCHandler(IMaiaWebView webView) {
        webViewReference = new SoftReference<>(webView);
    }

    /**
     * Looked up on every call rather than cached; DISABLE looks it up twice.
     */
    public static NFCService getService() {
        return RouteProvider.getInstance().getService(NFCService.class);
    }

    @Override
    public void handler(Message message) {
        if (message == null) {
            return;
        }
        // Even /disable requires a non-empty query, so a request with no parameters at all gets no
        // reply.
        final Map<String, String> queryMap = message.getQueryMap();
        if (queryMap == null || queryMap.isEmpty()) {
            return;
        }
        if (null == webViewReference) {
            return;
        }
        // This strong local is what the callbacks use, not a later get().
        final IMaiaWebView maiaWebView = webViewReference.get();
        if (null == maiaWebView) {
            return;
        }
        switch (message.getPath()) {
            case READ://读取
                getService().startNfcRead(new MaiaNfcReadCallback() {
                    @Override
                    public void onFail(int status, String msg) {
                        // Read maps codes 2, 3, 4 and 6; any other code, including 5, reports
                        // UNKOWN_ERROR.
                        switch (status) {
                            case 2://读取失败
                                BridgeUtil.requestJsMethod(maiaWebView, queryMap.get("callback"), null, NFCStatus.READ_FAIL.status(), NFCStatus.READ_FAIL.message());
                                break;
                            case 3://设备不支持NFC
                                BridgeUtil.requestJsMethod(maiaWebView, queryMap.get("callback"), null, NFCStatus.NO_SUPPORT.status(), NFCStatus.NO_SUPPORT.message());
                                break;
                            case 4://NFC功能未开启
                                BridgeUtil.requestJsMethod(maiaWebView, queryMap.get("callback"), null, NFCStatus.NO_OPEN.status(), NFCStatus.NO_OPEN.message());
                                break;
                            case 6://权限未打开
                                BridgeUtil.requestJsMethod(maiaWebView, queryMap.get("callback"), null, NFCStatus.PERMISSION_DENIED.status(), NFCStatus.PERMISSION_DENIED.message());
                                break;
                            default:
                                BridgeUtil.requestJsMethod(maiaWebView, queryMap.get("callback"), null, NFCStatus.UNKOWN_ERROR.status(), NFCStatus.UNKOWN_ERROR.message());
                                break;
                        }
                    }

                    @Override
                    public void onRead(NfcBean nfcBean) {
                        // Fields that are null are left out. cardNo is sent as is, while content
                        // (from Info) and identifier are URL-encoded, giving {"data": {"cardNo":
                        // ..., "content": ..., "identifier": ...}}.
                        Map<String, String> map = new HashMap<>();
                        if (nfcBean.CardNo != null) {
                            map.put("cardNo", nfcBean.CardNo);
                        }
                        if (nfcBean.Info != null) {
                            map.put("content", EncodeUtils.urlEncode(nfcBean.Info));
                        }

                        if (nfcBean.Identifier != null) {
                            map.put("identifier", EncodeUtils.urlEncode(nfcBean.Identifier));
                        }

                        Map<String, Object> jsonData = new HashMap<>();
                        jsonData.put("data", map);

                        BridgeUtil.requestJsMethod(maiaWebView, queryMap.get("callback"), jsonData, NFCStatus.SUCCESS.status(), NFCStatus.SUCCESS.message());
                    }
                });
                break;
            case WRITE://写入
                String content = queryMap.get("content");
                String identifier = queryMap.get("identifier");
                // Rejected only when both are empty; content "" with identifier "x" passes the
                // check.
                if (TextUtils.isEmpty(content) && TextUtils.isEmpty(identifier)) {//如果传入内容为空
                    BridgeUtil.requestJsMethod(maiaWebView, queryMap.get("callback"), null, NFCStatus.PARAM_CONTENT.status(), NFCStatus.PARAM_CONTENT.message());
                } else {
                    // Only content goes to the service; identifier counts only toward the
                    // emptiness check above.
                    getService().startNfcWriteText(content, new MaiaNfcWriteCallback() {
                        @Override
                        public void onFail(int status, String msg) {
                            // Write additionally maps code 5 to WRITE_DATA_NULL; other unlisted
                            // codes report UNKOWN_ERROR.
                            switch (status) {
                                case 2://写入失败
                                    BridgeUtil.requestJsMethod(maiaWebView, queryMap.get("callback"), null, NFCStatus.WRITE_FAIL.status(), NFCStatus.WRITE_FAIL.message());
                                    break;
                                case 3://设备不支持NFC
                                    BridgeUtil.requestJsMethod(maiaWebView, queryMap.get("callback"), null, NFCStatus.NO_SUPPORT.status(), NFCStatus.NO_SUPPORT.message());
                                    break;
                                case 4://NFC功能未开启
                                    BridgeUtil.requestJsMethod(maiaWebView, queryMap.get("callback"), null, NFCStatus.NO_OPEN.status(), NFCStatus.NO_OPEN.message());
                                    break;
                                case 5://写入数据为空
                                    BridgeUtil.requestJsMethod(maiaWebView, queryMap.get("callback"), null, NFCStatus.WRITE_DATA_NULL.status(), NFCStatus.WRITE_DATA_NULL.message());
                                    break;
                                case 6://权限未打开
                                    BridgeUtil.requestJsMethod(maiaWebView, queryMap.get("callback"), null, NFCStatus.PERMISSION_DENIED.status(), NFCStatus.PERMISSION_DENIED.message());
                                    break;
                                default:
                                    BridgeUtil.requestJsMethod(maiaWebView, queryMap.get("callback"), null, NFCStatus.UNKOWN_ERROR.status(), NFCStatus.UNKOWN_ERROR.message());
                                    break;
                            }
                        }

                        @Override
                        public void onSuccess() {
                            BridgeUtil.requestJsMethod(maiaWebView, queryMap.get("callback"), null, NFCStatus.SUCCESS.status(), NFCStatus.SUCCESS.message());
                        }
                    });
                }
                break;
            case DISABLE://释放nfc资源
                // Both the read and the write are stopped whichever one is active, and success is
                // reported right away without waiting on the service.
                getService().closeNfcRead();
                getService().stopNfcWrite();
                BridgeUtil.requestJsMethod(maiaWebView, queryMap.get("callback"), null, NFCStatus.SUCCESS.status(), NFCStatus.SUCCESS.message());
                break;
        }

    }
}
