/*
 * Wraps one process-wide Camera instance, created by init and fetched by get, which returns null
 * until init has run. The page calls openDriver with its surface, then startPreview, and then asks
 * for single frames. closeDriver stops the preview and releases the camera. The previewing and
 * flashOn flags mirror the camera's state, so repeated start, stop or close calls do nothing.
 */
package com.calsalia.app.maia.scancode.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The device's back camera: shows its preview on the scanner's surface, hands single preview
 * frames to the decoder on request, and switches the torch.
 */
public class CameraManager {
    private static CameraManager cameraManager;

    public Camera camera;
    public boolean previewing;
    public boolean flashOn;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            camera.setPreviewDisplay(holder);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // The preview is stopped before release, which also clears any pending one-shot
            // callback.
            stopPreview();
            camera.release();
            camera = null;
            // The torch goes off with the released camera, so the flag is reset to match.
            flashOn = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the callback first means no frame is delivered once previewing is false.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame (NV21: its first width x height bytes are the brightness) goes to
     * the callback.
     */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        // Does nothing when the preview is not running, so a frame requested before startPreview
        // is lost.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /**
     * Needs an open camera; it is called from the preview callback while one is.
     */
    public Camera.Size getPreviewSize() {
        return camera.getParameters().getPreviewSize();
    }

    public boolean getSwitch() {
        return flashOn;
    }

    public void switchFlash(Activity activity) {
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // Toggles only on devices reporting a flash; elsewhere the call is a no-op.
            setFlash(!flashOn);
        }
    }

    public void closeFlash() {
        setFlash(false);
    }

    private void setFlash(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        // Set after setParameters, so if that call throws the flag still shows the old state.
        flashOn = on;
    }
}
