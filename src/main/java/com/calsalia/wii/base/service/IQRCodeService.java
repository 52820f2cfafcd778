/*
 * Declares the routed provider for scanning and QR codes: starting a scan from an activity or a
 * fragment with a request code, reading the scanned code back from a result, testing and
 * extracting codes, and fetching a code's info asynchronously through a callback tied to a tag.
 * The scanner itself has separate init, stop and release calls.
 */
package com.calsalia.wii.base.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.wii.base.bean.QRCodeInfoBean;

import lib.shared.common.base.callback.ResultCallback;

/** Scanning and the app's QR codes. */
public interface IQRCodeService extends IProvider {
    String getBusinessCode(String code);

    boolean isOwnerArchiveCode(String code);

    boolean isBusinessCode(String code);

    String parseScanResult(int requestCode, int resultCode, Intent data);

    void openOwnerContactList(Context context, String code);

    Intent getResultIntent(Context context);

    void initScanner();

    void releaseScanner();

    void stopScanner();

    void startScan(Activity activity, int requestCode);

    void startScanFromFragment(Fragment fragment, int requestCode);

    void requestQrCodeInfo(Object tag, String qrCode, ResultCallback<QRCodeInfoBean> callback);
}
