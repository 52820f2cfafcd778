/*
 * Robolectric tests for the pages reached from scanned QR codes: QR login confirmation and QR file
 * upload, both fed a QRCodeInfoBean taken from the backend's seeded qrCodes. open converts the
 * matching seeded entry into the bean, starts the requested page with it and waits for the page to
 * load. The login test confirms once and checks that a second confirmation of the same code is
 * rejected and keeps the page open. The upload test walks through picking files, per-file progress
 * and failure, removing the failed file and the final report to the server.
 */
package com.calsalia.wii.workbench;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.calsalia.wii.base.bean.QRCodeInfoBean;
import com.calsalia.wii.workbench.activity.FileUploadActivity;
import com.calsalia.wii.workbench.activity.QRCodeLoginActivity;
import com.example.staffapp.backend.BackendServer;
import com.example.staffapp.host.AppHost;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QRCodePagesTest {
    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.begin();
        AppHost.signIn(backend, "13800000001");
    }

    Activity open(Class<? extends Activity> page, String code) {
        // Codes starting with LOGIN use seeded entry 0 and all others entry 1, so "LOGIN-8821"
        // maps to entry 0 and "UPLOAD-3306" to entry 1.
        QRCodeInfoBean info = new Gson().fromJson(backend.data.getAsJsonArray("qrCodes").get(code.startsWith("LOGIN") ? 0 : 1), QRCodeInfoBean.class);
        // Both pages take the bean under QRCodeLoginActivity.INFO, so the upload page reads the
        // same extra key.
        Activity activity = AppHost.start(new Intent(AppHost.app(), page).putExtra(QRCodeLoginActivity.INFO, info));
        AppHost.run(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void aQrLoginIsConfirmedOnceOnly() {
        Activity page = open(QRCodeLoginActivity.class, "LOGIN-8821");
        page.findViewById(R.id.btn_confirm).performClick();
        AppHost.run(Duration.ofSeconds(1));
        // The backend records the confirmed code against user id 1001.
        assertEquals("1001", backend.workbench.qrLogins.get("LOGIN-8821"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        Activity again = open(QRCodeLoginActivity.class, "LOGIN-8821");
        again.findViewById(R.id.btn_confirm).performClick();
        AppHost.run(Duration.ofSeconds(1));
        assertEquals("二维码已失效", ShadowToast.getTextOfLatestToast());
        // After a rejected confirmation the page stays open so the user sees the error.
        assertFalse(again.isFinishing());
    }

    @Test
    public void aQrUploadSendsThePickedFilesWithTheirProgressAndFailureMarkAndReportsTheUploadedOnes() throws IOException {
        FileUploadActivity page = (FileUploadActivity) open(FileUploadActivity.class, "UPLOAD-3306");
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).containsAll(List.of("上传内容", "设备验收报告", "添加文件")));
        page.findViewById(R.id.btn_submit).performClick();
        // Submitting is refused while no uploaded file exists.
        assertEquals("请先添加文件并等待上传完成", ShadowToast.getTextOfLatestToast());

        ((RecyclerView) page.findViewById(R.id.rv_files)).getChildAt(0).performClick();
        // Tapping the add cell (list child 0) sends an ACTION_GET_CONTENT intent; the test then
        // answers with onActivityResult itself instead of running a picker.
        Intent pick = org.robolectric.Shadows.shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File dir = Files.createTempDirectory("picked").toFile();
        File report = new File(dir, "report.pdf");
        Files.write(report.toPath(), "%PDF-1.4 acceptance".getBytes(StandardCharsets.UTF_8));
        File program = new File(dir, "setup.exe");
        Files.write(program.toPath(), new byte[]{1});
        page.onActivityResult(FileUploadActivity.REQUEST_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(program)));
        // A file with an unsupported extension is refused with a toast naming it.
        assertEquals("不支持的文件：setup.exe", ShadowToast.getTextOfLatestToast());
        // The original upload route is captured before it is replaced, so the wrapper can delegate
        // to it; getting it after the put would return the wrapper and recurse.
        BackendServer.Route store = backend.publicRoutes.get("/attach/resource/upload");
        backend.publicRoutes.put("/attach/resource/upload", request -> {
            if (request.files.get("file").name.startsWith("broken")) {
                // Any file whose name starts with "broken" fails on the server with a storage
                // error, which puts that row into its failed state.
                throw new BackendServer.Failure("500", "存储失败");
            }
            return store.handle(request);
        });
        File broken = new File(dir, "broken.pdf");
        Files.write(broken.toPath(), new byte[]{2});
        page.onActivityResult(FileUploadActivity.REQUEST_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        page.onActivityResult(FileUploadActivity.REQUEST_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
        AppHost.run(Duration.ofSeconds(1));
        RecyclerView files = page.findViewById(R.id.rv_files);
        // Rows follow pick order: row 0 is report.pdf at 100% progress with no fail mark, and row
        // 1 is broken.pdf with the fail mark shown.
        assertEquals(View.GONE, files.getChildAt(0).findViewById(R.id.iv_fail).getVisibility());
        assertEquals(100, ((ProgressBar) files.getChildAt(0).findViewById(R.id.progress_bar)).getProgress());
        assertEquals(View.VISIBLE, files.getChildAt(1).findViewById(R.id.iv_fail).getVisibility());
        page.findViewById(R.id.btn_submit).performClick();
        // A failed file in the list still blocks submission, not just an empty list.
        assertEquals("请先添加文件并等待上传完成", ShadowToast.getTextOfLatestToast());

        // Cancelling the failed row leaves only the uploaded report, so the next submit goes
        // through.
        files.getChildAt(1).findViewById(R.id.iv_cancel).performClick();
        page.findViewById(R.id.btn_submit).performClick();
        AppHost.run(Duration.ofSeconds(1));
        // The report is stored under the batch key B-77 and lists only report.pdf.
        JsonArray reported = backend.workbench.uploadReports.get("B-77");
        assertEquals(1, reported.size());
        assertEquals("report.pdf", reported.get(0).getAsJsonObject().get("fileName").getAsString());
        String url = reported.get(0).getAsJsonObject().get("ossUrl").getAsString();
        // Path segment 1 of the reported URL is the key the backend stored the upload under, and
        // its bytes must match the picked file byte for byte.
        assertArrayEquals(Files.readAllBytes(report.toPath()), backend.uploads.get(Uri.parse(url).getPathSegments().get(1)).bytes);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
