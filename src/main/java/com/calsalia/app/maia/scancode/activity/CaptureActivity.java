/*
 * Runs a full-screen camera scan screen that decodes barcodes from the live preview or from a
 * picked photo, and reports the outcome to a callback taken from ScanCodeBundleContainer. onCreate
 * reads the launch extras for the accepted code type, the timeout and the timeout text. It then
 * arms a delayed MESSAGE_WAIT, which shows the timeout text and re-arms itself once the toast's
 * view detaches, so the prompt repeats until a result arrives. The camera opens only once the
 * preview surface exists, and onPause tears down the decode handler and the camera. handleDecode
 * is the public entry for a decoded Result: it converts the Result to MaiaResult, calls onSuccess
 * or onFail, and closes the screen.
 */
package com.calsalia.app.maia.scancode.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.calsalia.app.maia.base.biz.service.ScanCodeService;
import com.calsalia.app.maia.base.common.scancode.MaiaBarcodeFormat;
import com.calsalia.app.maia.base.common.scancode.MaiaResult;
import com.calsalia.app.maia.base.common.scancode.MaiaResultMetadataType;
import com.calsalia.app.maia.base.common.scancode.MaiaResultPoint;
import com.calsalia.app.maia.base.common.scancode.SupportType;
import com.calsalia.app.maia.base.util.ActivityUtils;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.base.util.ToastUtils;
import com.calsalia.app.maia.core.util.FileUtils;
import com.calsalia.app.maia.core.util.Glide4Engine;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;
import com.calsalia.app.maia.core.util.StringUtils;
import com.calsalia.app.maia.scancode.R;
import com.calsalia.app.maia.scancode.camera.CameraManager;
import com.calsalia.app.maia.scancode.decoding.CaptureActivityHandler;
import com.calsalia.app.maia.scancode.decoding.InactivityTimer;
import com.calsalia.app.maia.scancode.decoding.QrCodeAsyncTask;
import com.calsalia.app.maia.scancode.store.ScanCodeBundleContainer;
import com.calsalia.app.maia.scancode.util.QRCodeParseUtils;
import com.calsalia.app.maia.scancode.view.ViewfinderView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码捕捉的主要类.
 */
public class CaptureActivity extends FragmentActivity implements SurfaceHolder.Callback {
    public ImageView flashView;
    public ImageView closedView;
    /**
     * Default timeout in milliseconds: 120 * 1000 = 120000, or two minutes between timeout
     * prompts.
     */
    public static final long DEFALUT_TIME = 120 * 1000;

    /**
     * Request code passed to Matisse's forResult; onActivityResult handles only results carrying
     * this code.
     */
    public static final int CODE_PHOTO_CHOOSE = 101;

    /**
     * True between surfaceCreated and surfaceDestroyed, so onResume can open the camera directly
     * when the surface survived a pause.
     */
    public boolean hasSurface;
    public InactivityTimer inactivityTimer;
    public boolean vibrate;
    public ViewfinderView viewfinderView;
    /**
     * Decode handler created by initCamera only while null; onPause clears it, so each resume
     * builds a fresh one.
     */
    public CaptureActivityHandler handler;

    /**
     * 扫码类型
     */
    public SupportType supportType = SupportType.All;

    /**
     * 扫码超时时长
     */
    public long timeout = DEFALUT_TIME;

    /**
     * 超时提示文案
     */
    public String timeoutTips = "无法识别，请重试";

    /**
     * The only message ActivityHandler is sent; the same code is used to cancel the pending
     * timeout.
     */
    public static final int MESSAGE_WAIT = 10001;
    public ActivityHandler activityHandler;

    /**
     * May be null when the container holds no callback; every use is null-checked, and without it
     * results are dropped.
     */
    public ScanCodeService.Callback callback;


    /**
     * The bundle goes into the intent unchanged; onCreate reads "supportType" (an int ordinal),
     * "timeout" (long ms) and "timeoutTips" from it. Starting an activity from a non-Activity
     * context requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(Context context, Bundle bundle) {

        Intent intent = new Intent(context, CaptureActivity.class);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtras(bundle);

        context.startActivity(intent);

    }

    /**
     * Opens a single-image picker that uses Glide for thumbnails; the chosen image comes back
     * through onActivityResult under CODE_PHOTO_CHOOSE.
     */
    private void choosePhoto(FragmentActivity context) {

        SelectionCreator selectionCreator = Matisse.from(context)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                //为true时显示数字
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                //图片显示表格的大小
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Dracula);
        selectionCreator.imageEngine(new Glide4Engine());
        selectionCreator.forResult(CODE_PHOTO_CHOOSE);
    }

    /**
     * 点击图片识别
     */
    public void clickImage(View view) {

        choosePhoto(this);
    }


    /**
     * 点击当 点击闪光灯 的时候该方法将被调用.
     */
    public void clickFlashlight(View view) {

        // Toggles the flash, then redraws the icon from CameraManager's reported state rather than
        // assuming the toggle worked.
        CameraManager.get().switchFlash(this);
        updateSwitch();
    }

    @Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);

        // Runs before setContentView so the layout is inflated into a window that is already
        // fullscreen.
        hideStatusNavigationBar();
        //获取控制参数
        Intent intent = getIntent();
        if (intent != null) {
            try{
                // The type travels as an enum ordinal; an out-of-range value such as 99 throws
                // inside values()[type], which is caught, so supportType stays All.
                int type = intent.getIntExtra("supportType",SupportType.All.ordinal());
                supportType= SupportType.values()[type];
            }catch (Exception e){
                e.printStackTrace();
            }
            // Missing extra falls back to DEFALUT_TIME; the value is used as a delay in
            // milliseconds.
            this.timeout = intent.getLongExtra("timeout",DEFALUT_TIME);
            // A missing or empty text keeps the built-in default.
            if (StringUtils.isNotEmpty(intent.getStringExtra("timeoutTips"))) {
                this.timeoutTips = intent.getStringExtra("timeoutTips");
            }
        }

        setContentView(R.layout.layout_activity_scan_code);

        //Camera initializing.
        CameraManager.init(getApplication());

        viewfinderView = findViewById(R.id.viewfinder_content);
        // The label text comes from the chosen supportType, so the hint matches the accepted code
        // kind.
        viewfinderView.setLabelText(supportType.getTips());
        inactivityTimer = new InactivityTimer(this);


        // 关闭按钮
        closedView = findViewById(R.id.iv_back_closed);
        flashView = findViewById(R.id.iv_flash);
        // The close button behaves like the back key: it cancels through the callback and then
        // finishes.
        closedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback!=null){
                    callback.onCancel();
                }
                finish();
            }
        });

        // Fetched after the listener is installed; the listener reads the field at click time, so
        // it sees this value.
        callback = ScanCodeBundleContainer.getInstance().getCallback();

        activityHandler = new ActivityHandler(this);
        // The first timeout prompt fires after timeout ms; showTimeoutTips schedules each later
        // one.
        activityHandler.sendEmptyMessageDelayed(MESSAGE_WAIT,timeout);
    }

    /**
     * Static, and holding only a WeakReference, so a queued delayed message keeps no strong
     * reference to the activity after it finishes.
     */
    public static class ActivityHandler extends Handler{

        public WeakReference<CaptureActivity> reference;

        public ActivityHandler(CaptureActivity activity){
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if(reference == null){
                return;
            }

            CaptureActivity activity = reference.get();
            if(activity==null){
                return;
            }
            activity.showTimeoutTips();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Refreshed on every resume, because onPause closes the flash.
        updateSwitch();

        SurfaceView surfaceView = findViewById(R.id.scanner_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // A surface kept across a pause does not fire surfaceCreated again, so the camera must be
        // opened here instead.
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Enables the vibration in handleDecode.
        vibrate = true;

    }

    @Override
    public void onPause() {

        super.onPause();

        if (handler != null) {
            // The decode handler is stopped before the camera closes below, and it is nulled so
            // initCamera creates a new one on the next resume.
            handler.quitSynchronously();
            handler = null;
        }

        // The camera and flash are released on every pause and reopened through onResume or
        // surfaceCreated.
        CameraManager.get().closeDriver();

        CameraManager.get().closeFlash();

    }

    @Override
    public void onDestroy() {

        // The timer is shut down in onDestroy, not onPause, so it spans pause/resume cycles.
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }

        super.onDestroy();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back counts as a cancel; returning true consumes the key so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//扫描取消

            if(callback!=null){
                callback.onCancel();
            }

            finish();

            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.d(hashCode() + "|" + requestCode + "|" + resultCode);

        if (requestCode == CODE_PHOTO_CHOOSE) {

            // Null data (the picker closed without a choice) or an empty list returns silently and
            // leaves the camera scan running.
            if (data == null) {
                return;
            }

            List<Uri> list = Matisse.obtainResult(data);

            if (list == null || list.isEmpty()) {
                return;
            }

            // Only one image can be picked (maxSelectable(1)), so only the first entry is used.
            Uri uri = list.iterator().next();//多选只取其中一个

            LogUtils.d("图片uri|" + uri);

            // The content Uri is turned into a file path for the decoder; an empty path only shows
            // a toast.
            String path = FileUtils.getRealFilePath(this, uri);

            LogUtils.d("图片path|" + path);

            if (StringUtils.isNotEmpty(path)) {

                // Decodes the picked file in a background task with the same accepted formats as
                // the live scan.
                QrCodeAsyncTask task = new QrCodeAsyncTask(this,path,supportType);
                task.execute();
            } else {
                ToastUtils.show(this, "选择文件路径为空");
            }

        }
    }

    /**
     * 为自定义扫码结果做准备
     * @param result 扫码结果
     * @return
     */
    public MaiaResult buildTargetResult(Result result){

        // A null Result maps to a null MaiaResult, which onScanResult never passes here because it
        // checks for null first.
        if(result == null){
            return null;
        }

        MaiaResult targetResult = new MaiaResult();

        targetResult.setText(result.getText());
        targetResult.setRawBytes(result.getRawBytes());
        targetResult.setNumBits(result.getNumBits());

        ResultPoint[] resultPoints = result.getResultPoints();
        if (resultPoints != null) {
            // Same length as the source array; null source points stay null at the same index.
            MaiaResultPoint[] mapResultPoints = new MaiaResultPoint[resultPoints.length];
            for(int i=0; i<resultPoints.length; i++){
                if(resultPoints[i] != null){
                    mapResultPoints[i] = new MaiaResultPoint(resultPoints[i].getX(),resultPoints[i].getY());
                }
            }

            targetResult.setResultPoints(mapResultPoints);
        }else{
            targetResult.setResultPoints(null);
        }

        // Maps by ordinal, so MaiaBarcodeFormat must declare its constants in the same order as
        // zxing's BarcodeFormat.
        targetResult.setFormat(MaiaBarcodeFormat.values()[result.getBarcodeFormat().ordinal()]);

        Map<MaiaResultMetadataType,Object> targetResultMetadata = new HashMap<>();

        Map<ResultMetadataType,Object> resultMetadata = result.getResultMetadata();
        if(resultMetadata != null){
            for(Map.Entry<ResultMetadataType,Object> entry : resultMetadata.entrySet()){
                // Same ordinal mapping for the metadata keys; the values are copied as references.
                targetResultMetadata.put(MaiaResultMetadataType.values()[entry.getKey().ordinal()],entry.getValue());
            }
        }else{
            // Absent metadata stays null in the result, not an empty map.
            targetResultMetadata = null;
        }
        targetResult.setResultMetadata(targetResultMetadata);

        targetResult.setTimestamp(result.getTimestamp());

        return targetResult;

    }

    private void onScanResult(Result rawResult){

        // Any result, even a failure, stops the repeating timeout prompt.
        if(activityHandler != null){
            activityHandler.removeMessages(MESSAGE_WAIT);
        }

        // Without a callback the result is dropped; handleDecode still finishes the screen.
        if (callback == null){
            return;
        }

        //扫码结果检测
        if (rawResult == null) {
            // Generic barcode wording unless only QR codes are accepted; the same text is shown
            // and sent with failure code 1001.
            String defaultTips = "无法识别图片中的条码";
            switch (supportType){
                case QR_CODE:
                    defaultTips = "无法识别图片中的二维码";
                    break;
            }
            ToastUtils.show(this,defaultTips);
            callback.onFail(1001,defaultTips);
        } else {
            MaiaResult targetResult = buildTargetResult(rawResult);
            callback.onSuccess(targetResult);
        }
    }

    /**
     * Order: note activity on the timer, cancel the timeout, vibrate, report, then finish. The
     * screen closes even when rawResult is null.
     */
    public void handleDecode(Result rawResult) {

        if (inactivityTimer != null) {
            inactivityTimer.onActivity();
        }

        if (activityHandler != null) {
            activityHandler.removeMessages(MESSAGE_WAIT);
        }

        // A missing vibrator or a failure while vibrating is only logged, so the result is still
        // delivered.
        try{
            if (vibrate) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }catch(Exception e){
            LogUtils.e(e);
        }

        onScanResult(rawResult);

        finish();
    }

    /**
     * 扫码超时提示
     */
    private void showTimeoutTips(){

        // Once the activity is destroyed, pending prompts are cancelled. Otherwise the next
        // countdown starts only when the toast view detaches, so prompts come every timeout plus
        // the toast's display time.
        if(ActivityUtils.isActivityDestroyed(this)){
            activityHandler.removeMessages(MESSAGE_WAIT);
        }else{
            MainThreadPostUtils.toast(timeoutTips, new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                    if (activityHandler != null) {
                        activityHandler.sendEmptyMessageDelayed(MESSAGE_WAIT,timeout);
                    }
                }
            });
        }
    }

    private void updateSwitch() {

        // The icon follows CameraManager's switch state, not a local flag.
        boolean on = CameraManager.get().getSwitch();

        LogUtils.i("@@@@@@@@@@@@@@@@@@" + "|updateSwitch|" + on);

        if (on) {
            flashView.setImageResource(R.mipmap.ic_scan_code_flash_on);
        } else {
            flashView.setImageResource(R.mipmap.ic_scan_code_flash_off);
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {

        try {
            // If opening the camera throws, no decode handler is created, so the preview does not
            // decode until a later resume.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException e) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, QRCodeParseUtils.getDecodeFormats(supportType), null);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Guards against opening the camera twice for the same surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // A surface that is gone makes the next onResume install the callback again and wait for a
        // new surface.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Delegates to ViewfinderView's redraw of the scan frame overlay.
     */
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void hideStatusNavigationBar() {

        if(getWindow() == null){
            return;
        }

        // The immersive flags exist only from KitKat on; FLAG_FULLSCREEN below is applied on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //震动频率
    public static final long VIBRATE_DURATION = 200L;
}
