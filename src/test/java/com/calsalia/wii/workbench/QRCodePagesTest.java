package com.calsalia.wii.workbench;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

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
        QRCodeInfoBean info = new Gson().fromJson(backend.data.getAsJsonArray("qrCodes").get(code.startsWith("LOGIN") ? 0 : 1), QRCodeInfoBean.class);
        Activity activity = AppHost.start(new Intent(AppHost.app(), page).putExtra(QRCodeLoginActivity.INFO, info));
        AppHost.run(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void aQrLoginIsConfirmedOnceOnly() {
        Activity page = open(QRCodeLoginActivity.class, "LOGIN-8821");
        page.findViewById(R.id.btn_confirm).performClick();
        AppHost.run(Duration.ofSeconds(1));
        assertEquals("1001", backend.workbench.qrLogins.get("LOGIN-8821"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        Activity again = open(QRCodeLoginActivity.class, "LOGIN-8821");
        again.findViewById(R.id.btn_confirm).performClick();
        AppHost.run(Duration.ofSeconds(1));
        assertEquals("二维码已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void aQrUploadSendsThePickedFilesAndReportsThemToTheRecord() throws IOException {
        FileUploadActivity page = (FileUploadActivity) open(FileUploadActivity.class, "UPLOAD-3306");
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).containsAll(List.of("上传内容", "设备验收报告", "添加文件")));
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先添加文件并等待上传完成", ShadowToast.getTextOfLatestToast());

        ((RecyclerView) page.findViewById(R.id.rv_files)).getChildAt(0).performClick();
        Intent pick = org.robolectric.Shadows.shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File dir = Files.createTempDirectory("picked").toFile();
        File report = new File(dir, "report.pdf");
        Files.write(report.toPath(), "%PDF-1.4 acceptance".getBytes(StandardCharsets.UTF_8));
        File program = new File(dir, "setup.exe");
        Files.write(program.toPath(), new byte[]{1});
        page.onActivityResult(FileUploadActivity.REQUEST_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(program)));
        assertEquals("不支持的文件：setup.exe", ShadowToast.getTextOfLatestToast());
        page.onActivityResult(FileUploadActivity.REQUEST_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        AppHost.run(Duration.ofSeconds(1));
        assertTrue(page.fileAdapter.isAllUploaded());

        page.findViewById(R.id.btn_submit).performClick();
        AppHost.run(Duration.ofSeconds(1));
        JsonArray reported = backend.workbench.uploadReports.get("B-77");
        assertEquals("report.pdf", reported.get(0).getAsJsonObject().get("fileName").getAsString());
        assertArrayEquals(Files.readAllBytes(report.toPath()), backend.uploads.get(reported.get(0).getAsJsonObject().get("ossUrl").getAsString().split("/")[2]).bytes);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
