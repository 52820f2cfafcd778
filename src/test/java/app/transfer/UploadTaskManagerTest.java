/*
 * Checks the upload manager against the local backend. On success, a submitted file gets a remote
 * URL under the configured host's files path that serves the same bytes back. When the upload
 * route throws, the task fails with no URL. In both cases the task leaves the running set. Every
 * status the manager publishes is recorded in order, and the upload address is checked to stay the
 * configured setting.
 */
package app.transfer;

import android.net.Uri;

import com.example.staffapp.backend.BackendServer;
import com.example.staffapp.host.AppHost;
import com.king.app.updater.http.IHttpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.updater.http.HttpUrlManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadTaskManagerTest {
    /**
     * Backend path the upload posts to; the failure test replaces its public route.
     */
    static final String UPLOAD = "/attach/resource/upload";
    BackendServer backend;
    UploadTaskManager manager = new UploadTaskManager();
    /**
     * Status of every task the live data emits, in order; observeForever needs no lifecycle owner.
     */
    List<Integer> published = new ArrayList<>();

    @Before
    public void setUp() {
        backend = AppHost.begin();
        // Clears the uploader's static cached address so each test starts from the setting.
        FileUploader.cachedUrl = null;
        manager.getLiveData().observeForever(task -> published.add(task.getStatus()));
    }

    /**
     * Writes the text as UTF-8 to a temp .jpg, submits it and advances the clock one second so the
     * upload finishes before the caller checks.
     */
    UploadTask upload(String content) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        UploadTask task = new UploadTask();
        task.setUri(Uri.fromFile(file));
        manager.submit(task);
        AppHost.run(Duration.ofSeconds(1));
        return task;
    }

    @Test
    public void anUploadedFileIsServedAtItsRemoteUrl() throws Exception {
        UploadTask task = upload("照片内容");
        assertEquals(TransferTask.STATUS_SUCCESS, task.getStatus());
        assertTrue(task.getRemoteUrl(), task.getRemoteUrl().startsWith(AppHost.app().getString(com.calsalia.wii.pub.R.string.api_base_url) + "/files/"));
        // Two emissions: the first is shared with the failure case, and the last differs (4 here,
        // 3 there).
        assertEquals("[2, 4]", published.toString());
        assertFalse(manager.runningTasks.contains(task));

        File[] downloaded = new File[1];
        File dir = Files.createTempDirectory("updates").toFile();
        // The remote URL is fetched back with the updater's download manager into a fresh folder;
        // only onFinish records anything.
        HttpUrlManager.getInstance().download(task.getRemoteUrl(), dir.getPath(), "copy.jpg", new IHttpManager.DownloadCallback() {
            public void onStart(String url) {
            }

            public void onProgress(int progress, int total) {
            }

            public void onFinish(File file) {
                downloaded[0] = file;
            }

            public void onError(Exception e) {
            }

            public void onCancel() {
            }
        });
        // The download runs asynchronously, so the clock runs until onFinish has stored the file.
        assertTrue(AppHost.runUntil(() -> downloaded[0] != null));
        assertEquals("照片内容", new String(Files.readAllBytes(downloaded[0].toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedUploadEndsTheTaskWithoutARemoteUrl() throws Exception {
        // Every upload now ends in a backend failure with code 500.
        backend.publicRoutes.put(UPLOAD, request -> {
            throw new BackendServer.Failure("500", "存储失败");
        });
        UploadTask task = upload("照片内容");
        assertEquals(TransferTask.STATUS_FAILED, task.getStatus());
        // The remoteUrl field is read directly, so null shows it was never set.
        assertNull(task.remoteUrl);
        assertFalse(manager.runningTasks.contains(task));
        assertEquals("[2, 3]", published.toString());
    }

    @Test
    public void theUploadAddressStaysTheSetting() {
        String setting = AppHost.app().getString(com.calsalia.wii.pub.R.string.api_base_url) + UPLOAD;
        // Asked twice, so a cached second answer must still equal the base URL plus the upload
        // path.
        assertEquals(setting, FileUploader.getUploadUrl());
        assertEquals(setting, FileUploader.getUploadUrl());
    }
}
