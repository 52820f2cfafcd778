/*
 * Serves QR and scan features through an ARouter route. It classifies scanned text, reads values
 * from its query string, and opens the owner contact list page in H5. It also starts scans and
 * reads their results through ScanUtils, and fetches QR code info over HTTP, choosing the
 * HttpClient call by the type of the tag. Scanner setup, stop and release are handed to
 * ScannerHelper, and init does nothing.
 */
package com.calsalia.wii.workbench.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.wii.base.bean.QRCodeInfoBean;
import com.calsalia.wii.base.service.IQRCodeService;
import com.calsalia.wii.workbench.activity.QRCodeResultActivity;

import androidx.lifecycle.LifecycleOwner;

import l.a0.a.h_2;

import lib.shared.common.base.callback.ResultCallback;
import app.service.ServiceLocator;
import lib.shared.common.core.config.AppConfig;
import lib.shared.common.core.http.HttpClient;
import app.mobile.pms.core.http.callback.JsonCallback;
import app.mobile.pms.core.http.error.HttpError;
import lib.shared.common.scan.result.ScanResult;
import lib.shared.common.scan.util.ScanUtils;
import lib.shared.common.workbench.api.WorkbenchApi;
import lib.shared.common.workbench.helper.ScannerHelper;

@Route(path = "/workbench/qrCodeService")
public class QRCodeService implements IQRCodeService {

    /**
     * Used both as a query key in getQueryParam and as a plain substring test in isBusinessCode.
     */
    private static final String SCAN_BUSINESS_CODE_PARAMS = "qrBusinessCode";
    private static final String SCAN_OWNER_ARCHIVE_PARAMS = "RED-OwnerArchive";

    @Override
    public String getBusinessCode(final String code) {
        // Guards before Uri.parse, which throws NullPointerException on null input.
        if (null == code) {
            return null;
        }

        return getQueryParam(code, SCAN_BUSINESS_CODE_PARAMS);
    }

    @Override
    public boolean isOwnerArchiveCode(String code) {
        // Null and empty text are both rejected here, unlike getBusinessCode, which passes empty
        // text on to parsing.
        if (TextUtils.isEmpty(code)) {
            return false;
        }

        // A plain substring match, not a query lookup. For example, "x?a=RED-OwnerArchive" returns
        // true here, yet getQueryParam finds no value for it under that key.
        if (!code.contains(SCAN_OWNER_ARCHIVE_PARAMS)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean isBusinessCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }

        if (!code.contains(SCAN_BUSINESS_CODE_PARAMS)) {
            return false;
        }

        return true;
    }

    @Override
    public String parseScanResult(int requestCode, int resultCode, Intent data) {
        // Returns the scanned text, or null when ScanUtils yields no result for this request and
        // result code.
        ScanResult result = ScanUtils.parseResult(requestCode, resultCode, data);
        if (null != result) {
            return result.getContents();
        }
        return null;
    }


    @Override
    public void openOwnerContactList(Context context, String code) {
        // Each missing input, including a user id of -1 or an absent archive value, ends the call
        // without opening anything.
        if (null == context) {
            return;
        }

        if (null == code) {
            return;
        }

        int userId = ServiceLocator.getInstance().getUserService().getUserId();
        if (userId == -1) {
            return;
        }

        String bussinessId = getQueryParam(code, SCAN_OWNER_ARCHIVE_PARAMS);
        if (TextUtils.isEmpty(bussinessId)) {
            return;
        }

        String url = AppConfig.getInstance().getH5BaseUrl() + "/xdj-h5-c5/#/ownercontactlist?userId=" + userId + "&bussinessId=" + bussinessId;
        ServiceLocator.getInstance().getRouterService().openUrl(context, url);
    }

    @Override
    public Intent getResultIntent(Context context) {
        // The intent carries no extras; callers add any data the result screen needs.
        return new Intent(context, QRCodeResultActivity.class);
    }

    @Override
    public void initScanner() {
        ScannerHelper.initScanner();
    }

    @Override
    public void releaseScanner() {
        ScannerHelper.releaseScanner();
    }

    @Override
    public void stopScanner() {
        ScannerHelper.stopScanner();
    }

    /**
     * Returns the first decoded value of key from url's query, or null when the key is absent or
     * the text has no query.
     */
    public final String getQueryParam(final String url, String key) {
        Uri qrUri = Uri.parse(url);
        // An opaque text such as "abc:qrBusinessCode" has no query to read.
        if (null == qrUri || qrUri.isOpaque()) {
            return null;
        }

        return qrUri.getQueryParameter(key);
    }

    @Override
    public void startScan(Activity activity, int requestCode) {
        ScanUtils.startScan(activity, requestCode);
    }

    @Override
    public void startScanFromFragment(Fragment fragment, int requestCode) {
        ScanUtils.startScanFromFragment(fragment, requestCode);
    }

    @Override
    public void requestQrCodeInfo(Object tag, String qrCode, ResultCallback<QRCodeInfoBean> callback) {
        // Uri.encode escapes characters such as & and =, so "a&b" is sent as "a%26b" and stays one
        // parameter value.
        String url = WorkbenchApi.QR_CODE_INFO + "?qrBusinessCode=" + Uri.encode(qrCode);
        JsonCallback<QRCodeInfoBean> infoCallback = new JsonCallback<QRCodeInfoBean>() {
            @Override
            public void onError(HttpError httpError) {
                super.onError(httpError);
                if (null != callback) {
                    // The caller receives only the message string from the HttpError.
                    callback.onError(httpError.message);
                }
            }

            @Override
            public void onSuccess(QRCodeInfoBean bean) {
                if (null != callback) {
                    callback.onSuccess(bean);
                }
            }
        };
        // tag selects the HttpClient call: a LifecycleOwner goes to get, h_2 to getWithProvider, and null
        // or any other type goes to get with a null tag.
        if (null != tag) {
            if (tag instanceof LifecycleOwner) {
                HttpClient.get((LifecycleOwner) tag, url, infoCallback);
                return;
            }

            if (tag instanceof h_2) {
                HttpClient.getWithProvider((h_2) tag, url, infoCallback);
                return;
            }
        }

        // Reached for a null tag and for any tag that is neither a LifecycleOwner nor an h_2.
        HttpClient.get(null, url, infoCallback);
    }

    @Override
    public void init(Context context) {

    }
}
