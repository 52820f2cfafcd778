/*
 * Drives the code scanner end to end under Robolectric: a BridgePage call or the ScanCodeService
 * opens CaptureActivity, and the tests feed it a made-up camera preview frame or a picked picture,
 * then check what reaches the caller. The scanner helper must run before pick, because pick clicks
 * a view of the activity that scanner returns. setUp grants the permissions and opens a fresh page
 * for each test, so a test that denies the camera has to grant it back before it scans again.
 */
package com.calsalia.app.maia.scancode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.app.maia.base.biz.service.ScanCodeService;
import com.calsalia.app.maia.base.common.scancode.MaiaBarcodeFormat;
import com.calsalia.app.maia.base.common.scancode.MaiaResult;
import com.calsalia.app.maia.base.common.scancode.MaiaResultMetadataType;
import com.calsalia.app.maia.base.common.scancode.SupportType;
import com.calsalia.app.maia.core.ui.activity.BridgePage;
import com.calsalia.app.maia.scancode.activity.CaptureActivity;
import com.calsalia.app.maia.scancode.camera.CameraManager;
import com.example.staffapp.host.AppHost;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page (or the app) opens the scanner; the device's camera hands it preview frames, or the user
 * picks a picture, and the decoded code, a failure or a cancel goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeTest {
    /**
     * Granted together in setUp; the third test denies only the camera and later grants this whole
     * set again.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    BridgePage page;

    @Before
    public void setUp() {
        AppHost.begin();
        shadowOf(AppHost.app()).grantPermissions(PERMISSIONS);
        // Each test gets its own page, and its answer and lastScript hold what the scanner sent
        // back.
        page = BridgePage.open("https://example.com/inspection");
    }

    /**
     * QRCodeWriter scales the symbol, with its quiet zone, to fill a side-by-side matrix, so
     * get(x, y) is true where pixel x, y is a dark module.
     */
    static BitMatrix qr(String text, int side) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
    }

    /** The scanner that was asked for, past its permission page, with its camera surface made. */
    static CaptureActivity scanner() {
        // The first start steps over the permission page; the cast on the second start fails if
        // anything other than the scanner comes next.
        AppHost.startNext();
        CaptureActivity scanner = (CaptureActivity) AppHost.startNext();
        SurfaceView surface = scanner.findViewById(R.id.scanner_view);
        SurfaceHolder holder = surface.getHolder();
        // Robolectric makes no real surface, so each registered callback is told by hand. The list
        // is copied first so that a callback adding or removing callbacks does not disturb the
        // loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return scanner;
    }

    /** The user picks the picture in the scanner's album. */
    static void pick(CaptureActivity scanner, Bitmap picture) throws Exception {
        // PNG ignores the quality argument because it is lossless, so the decoder sees exactly
        // these pixels.
        File file = new File(AppHost.app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album click makes the scanner start a picker for a result; that request is taken
        // back and answered with RESULT_OK and the file's Uri, as if the user had chosen it.
        scanner.findViewById(R.id.tv_scan_code_album).performClick();
        ShadowActivity shadow = shadowOf((Activity) scanner);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void aPageGetsTheTextOfTheQrCodeTheCameraSees() throws Exception {
        page.call("longfor://bundle/scanCode?type=1&callback=cb");
        CaptureActivity scanner = scanner();
        Camera.Size size = CameraManager.get().getPreviewSize();
        // The side is the shorter preview edge so the whole code fits in the frame; for a 640 by
        // 480 preview that is 480 pixels.
        BitMatrix code = qr("WB-2024-0001", Math.min(size.width, size.height));
        // A YUV 4:2:0 preview frame such as NV21 is width times height luminance bytes followed by
        // half as many chroma bytes: 640 by 480 gives 307200 plus 153600, 460800 bytes. Only the
        // luminance plane is written, with the code in the top-left corner.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (x < code.getWidth() && y < code.getHeight() && code.get(x, y) ? 0 : 255);
            }
        }
        ShadowCamera camera = shadowOf(CameraManager.get().camera);
        // An all-zero frame of the right length is uniformly dark and holds no code.
        camera.invokePreviewCallback(new byte[frame.length]);
        ReflectionHelpers.setField(camera, "previewCallback", null); // a one-shot callback, used up
        assertTrue("a frame without a code asks for the next", AppHost.runUntil(() -> ReflectionHelpers.getField(camera, "previewCallback") != null));
        // The failed frame sent nothing to the page; it only asked the camera for more.
        assertEquals(null, page.lastScript());
        camera.invokePreviewCallback(frame);
        // A decoded frame finishes the scanner, and only after that is the page's answer read.
        assertTrue(AppHost.runUntil(scanner::isFinishing));
        JSONObject data = page.answer().getJSONObject("data");
        assertEquals("WB-2024-0001", data.getString("content"));
        assertEquals("1", data.getString("format"));
    }

    @Test
    public void theAppGetsTheCodeOfAPickedPictureWithItsFormatAndMetadata() throws Exception {
        List<MaiaResult> results = new ArrayList<>();
        // The service is looked up by its interface through ARouter, and its callback is
        // registered before openPage so the result has somewhere to go.
        ScanCodeService service = ARouter.getInstance().navigation(ScanCodeService.class);
        service.registerCallback(new ScanCodeService.Callback() {
            public void onCancel() {
            }

            public void onFail(int status, String errorMessage) {
            }

            public void onSuccess(MaiaResult maiaResult) {
                results.add(maiaResult);
            }
        });
        service.openPage(SupportType.All);
        CaptureActivity scanner = scanner();
        // A 300 by 300 matrix maps one to one onto the 300 by 300 bitmap.
        BitMatrix code = qr("https://example.com/room/301", 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        pick(scanner, picture);
        // Only onSuccess adds to the list, so a failure or a cancel would leave it empty and
        // runUntil would report false.
        assertTrue(AppHost.runUntil(() -> !results.isEmpty()));
        assertEquals("https://example.com/room/301", results.get(0).getText());
        assertEquals(MaiaBarcodeFormat.QR_CODE, results.get(0).getFormat());
        assertTrue(results.get(0).resultMetadata.containsKey(MaiaResultMetadataType.ERROR_CORRECTION_LEVEL));
        assertTrue(results.get(0).resultMetadata.containsKey(MaiaResultMetadataType.SYMBOLOGY_IDENTIFIER));
    }

    @Test
    public void noCameraPermissionAPictureWithoutACodeBackAndTheTimeoutTip() throws Exception {
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.CAMERA);
        page.call("longfor://bundle/scanCode?type=1&callback=cb");
        // Starting the permission page is enough for it to answer the page with status 2002, and
        // no scanner follows.
        AppHost.startNext();
        assertEquals("2002", page.answer().getString("status"));
        assertEquals("no scanner opens", null, shadowOf(AppHost.app()).getNextStartedActivity());

        shadowOf(AppHost.app()).grantPermissions(PERMISSIONS);
        page.call("longfor://bundle/scanCode?type=1&callback=cb");
        CaptureActivity scanner = scanner();
        // A new ARGB_8888 bitmap is all transparent zero pixels and holds no code, so the scanner
        // finishes with status 1001 and a toast.
        pick(scanner, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        assertTrue(AppHost.runUntil(scanner::isFinishing));
        assertEquals("1001", page.answer().getString("status"));
        assertEquals("无法识别图片中的二维码", ShadowToast.getTextOfLatestToast());

        // This call has no type parameter. After a short run, idling the main looper for
        // DEFALUT_TIME reaches the scanner's timeout and its retry toast.
        page.call("longfor://bundle/scanCode?callback=cb");
        scanner = scanner();
        AppHost.run(Duration.ofMillis(100));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(CaptureActivity.DEFALUT_TIME));
        assertEquals("无法识别，请重试", ShadowToast.getTextOfLatestToast());
        // Back cancels the scan: the page gets status 1000 and the scanner finishes.
        scanner.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("1000", page.answer().getString("status"));
        assertTrue(scanner.isFinishing());
    }
}
