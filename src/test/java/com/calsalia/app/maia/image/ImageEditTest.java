/*
 * Picks a photo for editing through the bridge (photo/album with advanced=1) and checks what the
 * editor hands back to the page. edit() writes a 200 x 100 blue PNG, makes the album call, answers
 * the container's picker request with that file's URI and starts the IMGEditActivity that follows.
 * One test rotates the photo once and adds text, then decodes the saved file named in the page's
 * answer; another cancels the text and then the editor and expects status 1002. Native graphics
 * mode gives real bitmaps, so saved files decode with their true sizes.
 */
package com.calsalia.app.maia.image;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.calsalia.app.maia.core.ui.activity.BridgePage;
import com.example.staffapp.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page picks a photo to edit (photo/album with advanced=1): the editor opens on it, and the
 * edited photo, saved where the page's container asked, is what the page gets.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditTest {
    /**
     * The container seen as a bridge page; its answer() runs the looper before reading the last
     * script.
     */
    BridgePage page;

    @Before
    public void setUp() throws Exception {
        AppHost.begin();
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page = BridgePage.open("https://example.com/repair");
    }

    /** The page asks for a photo to edit; the user picks a 200 x 100 blue one; the editor opens. */
    IMGEditActivity edit() throws Exception {
        // Written to the cache dir and passed as a file: URI, which the editor accepts, unlike the
        // bare path in the last test.
        File photo = new File(AppHost.app().getCacheDir(), "site.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page.call("longfor://photo/album?advanced=1&callback=cb");
        ShadowActivity container = shadowOf((Activity) page.activity);
        // Answering the container's pending picker request with the photo opens the editor rather
        // than answering the page.
        container.receiveResult(container.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return (IMGEditActivity) AppHost.startNext();
    }

    @Test
    public void thePageGetsTheTurnedPhotoWithItsText() throws Exception {
        IMGEditActivity editor = edit();
        // Clip mode, one rotation, then done applies the turn before text is added.
        editor.findViewById(R.id.btn_clip).performClick();
        editor.findViewById(R.id.ib_clip_rotate).performClick();
        editor.findViewById(R.id.ib_clip_done).performClick();
        editor.findViewById(R.id.btn_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText("漏水点");
        dialog.findViewById(R.id.tv_done).performClick();
        // The text confirmed in the dialog is kept on the image view.
        assertEquals("漏水点", editor.mImgView.texts.get(0).getText());
        // Done saves the edited image and finishes the editor; the page's answer carries the saved
        // path.
        editor.findViewById(R.id.tv_edit_done).performClick();

        assertTrue(editor.isFinishing());
        String path = page.answer().getJSONArray("photos").getString(0);
        Bitmap saved = BitmapFactory.decodeFile(path.substring("iceassets:/".length()));
        // The rotation swaps the sides: the 200 x 100 photo is saved 100 wide and 200 high.
        assertEquals(100, saved.getWidth());
        assertEquals(200, saved.getHeight());
    }

    @Test
    public void cancellingTheEditorOrItsTextLeavesThePhotoAsItWas() throws Exception {
        IMGEditActivity editor = edit();
        editor.findViewById(R.id.btn_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText("作废");
        // Cancelling the dialog drops the typed text.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(editor.mImgView.texts.isEmpty());

        // Cancelling the editor finishes it and answers the page status 1002.
        editor.findViewById(R.id.tv_edit_cancel).performClick();
        assertTrue(editor.isFinishing());
        assertEquals("1002", page.answer().getString("status"));
    }

    @Test
    public void aBarePathWithoutSchemeOpensNoEditor() {
        // A URI with no scheme, a bare path, makes the editor finish as soon as it is set up.
        Intent intent = new Intent(AppHost.app(), IMGEditActivity.class).putExtra("image_uri", Uri.parse("/sdcard/site.png"));
        assertTrue(Robolectric.buildActivity(IMGEditActivity.class, intent).setup().get().isFinishing());
    }
}
