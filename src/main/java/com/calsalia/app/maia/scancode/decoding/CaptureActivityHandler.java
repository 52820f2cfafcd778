/*
 * Drives the scan loop on the main looper. Each preview frame is posted to a dedicated decode
 * thread and the outcome is sent back as a message. A failure asks the camera for the next frame,
 * while a success hands the Result to the page and requests nothing more. quitSynchronously ends
 * the loop: it stops the preview, ends the thread and drops any outcome still queued.
 */
package com.calsalia.app.maia.scancode.decoding;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.calsalia.app.maia.scancode.activity.CaptureActivity;
import com.calsalia.app.maia.scancode.camera.CameraManager;
import com.calsalia.app.maia.scancode.util.QRCodeParseUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Runs the scan on the open camera: starts the preview, decodes one frame at a time on its own
 * thread, asks for the next frame while none holds a code, and hands the first code found to the
 * scanner page.
 */
public class CaptureActivityHandler extends Handler implements Camera.PreviewCallback {
    public static final int DECODE_SUCCEEDED = 1;
    public static final int DECODE_FAILED = 2;

    public final CaptureActivity activity;
    public final Vector<BarcodeFormat> formats;
    public final String characterSet;
    public final HandlerThread decodeThread = new HandlerThread("decode");
    public final Handler decodeHandler;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> formats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.formats = formats;
        this.characterSet = characterSet;
        // The thread must be started first, because getLooper waits for a running thread's looper.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // The preview must run before requestFrame, since CameraManager ignores frame requests
        // when not previewing.
        CameraManager.get().startPreview();
        requestFrame();
    }

    private void requestFrame() {
        CameraManager.get().requestPreviewFrame(this);
        activity.drawViewfinder();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Read here and captured, so the decode thread does not touch the camera.
        Camera.Size size = CameraManager.get().getPreviewSize();
        decodeHandler.post(() -> {
            // PlanarYUVLuminanceSource reads the frame's first width×height bytes as brightness,
            // crops nothing and does not mirror (false).
            Result result = QRCodeParseUtils.decode(new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false), formats, characterSet);
            // The message targets this handler, so the result is handled on the main thread.
            obtainMessage(result != null ? DECODE_SUCCEEDED : DECODE_FAILED, result).sendToTarget();
        });
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DECODE_SUCCEEDED) {
            activity.handleDecode((Result) message.obj);
        } else {
            requestFrame();
        }
    }

    public void quitSynchronously() {
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for a decode in progress to finish.
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Removing queued outcomes keeps a late decode from reaching the page after shutdown.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
