/*
 * Keeps the app's single NFC state: the Application, the current read and write callbacks, the
 * text to write, and the flags saying whether reading or writing is open. initNFC must run first:
 * it stores the Application that the status checks need, and it turns foreground dispatch on and
 * off around each activity's resume and pause so scanned tags come back as an intent. startNfcRead
 * and startNfcWrite set a callback and a flag, then report at once if NFC is missing or turned
 * off. handlePendingIntent receives each scanned tag and runs one write if a write is pending,
 * otherwise a read if reading is open. Results reach a callback only while its flag is still set.
 */
package com.calsalia.app.maia.nfc.manager;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsalia.app.maia.base.entity.MaiaNfcReadCallback;
import com.calsalia.app.maia.base.entity.MaiaNfcWriteCallback;
import com.calsalia.app.maia.base.entity.NfcBean;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.nfc.NFCTempActivity;
import com.calsalia.app.maia.nfc.utils.NfcUtils;

public class MaiaNfcManager {

    /**
     * Stays null until initNFC runs; until then checkNFCStatus does nothing, so no missing-NFC or
     * NFC-off result is reported.
     */
    public Application mContext;

    public MaiaNfcReadCallback readCallback;

    public MaiaNfcWriteCallback writeCallback;

    public PendingIntent mPendingIntent;

    public NfcAdapter mNfcAdapter;

    public NfcBean nfcBean;

    /**
     * Reading stays open across scans until closeNfcRead, while writing is closed after one scan
     * or one failed status check.
     */
    public boolean isOpenNFCRead = false;
    public boolean isOpenNFCWrite = false;

    public void startNfcRead(MaiaNfcReadCallback callback){
        this.readCallback = callback;
        isOpenNFCRead = true;

        // Only a problem is reported here; a usable adapter gives -1, which sends nothing, and the
        // read result comes later from handlePendingIntent.
        checkNFCStatus();
    }

    //检查当前设备的NFC状态
    private void checkNFCStatus(){
        if(mContext != null){
            int resultCode = NfcUtils.get().ifNFCUse(mContext);
            if(resultCode != -1){
                // While a write is pending, a status failure goes only to the write callback and
                // ends the write, even when a read was just requested.
                if(isOpenNFCWrite){
                    notifyNfcWriteResult(resultCode);
                    // Must come after the notify call, because notifyNfcWriteResult returns early
                    // once the write flag is cleared.
                    stopNfcWrite();
                }else {
                    notifyNfcReadResult(resultCode, null);
                }
            }
        }
    }


    //nfc写请求
    public void startNfcWrite(String info, MaiaNfcWriteCallback callback){
        this.writeCallback = callback;

        // Each request replaces the previous bean, so only the most recent text is written on the
        // next scan.
        this.nfcBean = new NfcBean();
        nfcBean.Info = info;

        isOpenNFCWrite = true;

        checkNFCStatus();
    }

    public void stopNfcWrite(){
        isOpenNFCWrite = false;
    }

    //nfc读请求
    public void openNfcRead(){
        isOpenNFCRead = true;

        checkNFCStatus();
    }

    public void closeNfcRead(){
        isOpenNFCRead = false;
    }


    public void initNFC(Application application){
        this.mContext = application;
        // The adapter and PendingIntent are rebuilt for each started activity, so they always
        // belong to the activity that is in front.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Null on devices without NFC; the resume and pause hooks check for this.
                mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
                // Mutable: the system fills the tag into the intent it sends (required from Android 12).
                mPendingIntent = PendingIntent.getActivity(activity, 0, NFCTempActivity.buildIntentForNFC(activity, ""),
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

                if (mNfcAdapter != null) {
                    //把上面取得的mPendingIntent传进去，开启前台分发
                    mNfcAdapter.enableForegroundDispatch(activity, mPendingIntent, null, null);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                //暂停时关闭前台分发
                if (mNfcAdapter != null) {
                    // Dispatch may only stay on while the activity is resumed, so each enable in
                    // onActivityResumed is paired with this disable.
                    mNfcAdapter.disableForegroundDispatch(activity);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }


    //当设备扫描nfc信息时，会走到这个方法
    public void handlePendingIntent(Intent intent) {

        // The tag ID is read before choosing a branch, but only the read branch uses it.
        String cardId = NfcUtils.get().readNfcCardNo(intent);

        // Writing takes priority, so a scan during a pending write gives no read result, even when
        // reading is open.
        if (isOpenNFCWrite) {

            if(nfcBean != null && !TextUtils.isEmpty(nfcBean.Info)){
                //写模式
                int result = NfcUtils.get().writeNFC(intent, nfcBean.Info);
                LogUtils.d(" writeTag | result:" + result);
                notifyNfcWriteResult(result);

            }else{
                LogUtils.e("写入内容，无数据，还请检查");
                // Sent before stopNfcWrite below so the early return in notifyNfcWriteResult does
                // not drop it.
                notifyNfcWriteResult(NfcUtils.INFO_EMPTY);
            }

            //写入后直接关闭写入
            stopNfcWrite();
        }else{
            //read nfc
            if(isOpenNFCRead){
                NfcBean bean = new NfcBean();
                bean.CardNo = cardId;

                String nfcStr = NfcUtils.get().readNfcTag(intent);
                // The tag text goes to the callback as read (the web bridge percent-encodes it for
                // the page); readNfcTag gives an empty string for non-NDEF intents.
                bean.Info = nfcStr;
                notifyNfcReadResult(NfcUtils.SUCCESS, bean);
            }
        }

    }

    //通知nfc写入结果
    public void notifyNfcWriteResult(int resultCode){

        // Blocks late results, such as a status failure arriving after the write was already
        // ended.
        if(!isOpenNFCWrite){
            //当前没有开启nfc写，不通知nfc写的结果
            return;
        }

        if(writeCallback != null){

            // Any code not listed, including the -1 "usable" value, produces no callback.
            switch (resultCode) {

                case NfcUtils.SUCCESS://成功
                    writeCallback.onSuccess();
                    break;
                case NfcUtils.FAIL:
                    writeCallback.onFail(resultCode, "写入失败！");
                    break;
                case NfcUtils.NO_SUPPORT:
                    writeCallback.onFail(resultCode, "设备不支持NFC！");
                    break;
                case NfcUtils.NO_OPEN:
                    writeCallback.onFail(resultCode, "请在系统设置中先启用NFC功能！");
                    break;

                case NfcUtils.INFO_EMPTY:
                    writeCallback.onFail(resultCode, "写入内容不可为空！");
                    break;
            }
        }
    }

    public void notifyNfcReadResult(int resultCode, NfcBean nfcBean){

        if(!isOpenNFCRead){
            //没开启NFC读取，不通知nfc的读取结果
            return;
        }

        if(readCallback != null){

            // INFO_EMPTY has no read case, so that code produces no read callback.
            switch (resultCode){

                case NfcUtils.SUCCESS:
                    readCallback.onRead(nfcBean);
                    break;
                case NfcUtils.FAIL:
                    readCallback.onFail(resultCode, "读取失败！");
                    break;
                case NfcUtils.NO_SUPPORT:
                    readCallback.onFail(resultCode, "设备不支持NFC！");
                    break;
                case NfcUtils.NO_OPEN:
                    readCallback.onFail(resultCode, "请在系统设置中先启用NFC功能！");
                    break;
            }




        }
    }


    /**
     * Private so that all callers share the one instance returned by get().
     */
    private MaiaNfcManager(){

    }


    public static class Holder{

        /**
         * Created when get() first touches Holder, not when MaiaNfcManager is loaded.
         */
        public static final MaiaNfcManager mInstance = new MaiaNfcManager();
    }

    public static MaiaNfcManager get(){
        return Holder.mInstance;
    }
}
