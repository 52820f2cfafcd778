/*
 * Drives each bridge handler of the web container the way a page does: call() hands a bridge URL
 * to the web view client's shouldOverrideUrlLoading, and the answer is read back from the last
 * script the shadow web view recorded, parsed by BridgePage.parse. setUp starts the host app with
 * its fake backend, signs a user in and opens PAGE, so each test starts on a fresh container.
 * Handlers that answer at once are read with answer(); those that wait on the backend, location or
 * image work are read with awaitAnswer(), which runs the main looper until a newer script appears.
 * call() must come before either read, because it records which script counts as old.
 */
package com.calsalia.app.maia.core.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.app.maia.webkit.BridgeDirectoryType;
import com.example.staffapp.backend.BackendServer;
import com.example.staffapp.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.mobile.pms.core.env.AppEnvironment;
import shared.platform.mobile.router.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page in the container calls each bridge handler as a page would, by loading a bridge URL, and
 * reads the script the container runs on it in answer (Robolectric's web view runs no script).
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * The tests use this page's host, example.com, as the key when they place files in the
     * bridge's folders through BridgeDirectoryType.
     */
    static final String PAGE = "https://example.com/repair";
    /**
     * The fake server AppHost.begin() returns; tests read its stored state to check what handlers
     * sent to it.
     */
    BackendServer backend;
    /**
     * The container opened in setUp; call(), answer() and awaitAnswer() all act on it.
     */
    WebViewActivity page;

    @Before
    public void setUp() {
        backend = AppHost.begin();
        // Signing in before the page opens lets backend calls made through the bridge carry this
        // user, which the echo test checks.
        AppHost.signIn(backend, "13800000001");
        // Storage and camera are granted up front so file and picker handlers go on to their work;
        // location is not, which the map test grants itself and the bundle test relies on.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        page = open(PAGE);
    }

    /**
     * Goes through the router with a title, as a link in the app would, then starts the activity
     * the router asked for and casts it to the container.
     */
    static WebViewActivity open(String url) {
        Navigator.open(AppHost.app(), url, Collections.singletonMap("title", "报修"));
        return (WebViewActivity) AppHost.startNext();
    }

    static ShadowWebView web(WebViewActivity page) {
        return shadowOf(page.webView);
    }

    /**
     * The evaluated-script callback seen just before the latest call; awaitAnswer compares against
     * it by reference.
     */
    Object lastAnswered;

    /** The page loads a bridge URL. */
    void call(String url) {
        // Recorded before the URL is loaded, so a script evaluated in answer to this call can be
        // told apart from the one before it.
        lastAnswered = web(page).getLastEvaluatedJavascriptCallback();
        // A bridge URL must be consumed by the client (true); false here means the URL was not
        // taken as a bridge call.
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(page.webView, url));
    }

    /** The JSON the page's callback cb was last called with. */
    JSONObject answer() {
        // Reads without running the looper, so it only suits handlers that answer during call(); a
        // missing or malformed script fails inside parse.
        return BridgePage.parse(web(page).getLastEvaluatedJavascript());
    }

    /** The answer to the last call, once it has come (within 5 s). */
    JSONObject awaitAnswer() {
        // At most 100 rounds of 50 ms, 5 s of looper time, stopping as soon as a script newer than
        // the call's is recorded; if none comes, answer() parses whatever is last and the test
        // fails there.
        for (int i = 0; i < 100 && web(page).getLastEvaluatedJavascriptCallback() == lastAnswered; i++) {
            AppHost.run(Duration.ofMillis(50));
        }
        return answer();
    }

    @Test
    public void aLinkOpensInTheContainerWithItsTitleThenThePagesTitle() {
        // The route's URL is loaded as is, and its title shows in the action bar until the page
        // reports its own.
        assertEquals(PAGE, web(page).getLastLoadedUrl());
        assertTrue(AppHost.texts(page.actionBar).contains("报修"));
        assertFalse("an http link is the web view's to load", web(page).getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://example.com/other"));

        // The title the page reports replaces the one from the route.
        web(page).getWebChromeClient().onReceivedTitle(page.webView, "报修单");
        assertTrue(AppHost.texts(page.actionBar).contains("报修单"));
    }

    @Test
    public void aPayLinkOpensThePayAppWhenOneIsInstalledAndOtherLinksLoadInThePage() {
        String pay = "alipays://platformapi/startapp?appId=20000067";
        // With checkActivities on, starting an activity nothing resolves fails, so with no pay app
        // installed the client leaves the pay link to the web view (false).
        shadowOf(AppHost.app()).checkActivities(true);
        assertFalse(web(page).getWebViewClient().shouldOverrideUrlLoading(page.webView, pay));

        // A fake installed app, registered below as resolving the VIEW intent of each pay link in
        // turn.
        ResolveInfo payApp = new ResolveInfo();
        payApp.activityInfo = new ActivityInfo();
        payApp.activityInfo.packageName = "com.example.payapp";
        payApp.activityInfo.name = "com.example.payapp.PayActivity";
        for (String link : new String[]{pay, "weixin://wap/pay?prepayid=wx1"}) {
            // Once an app resolves the link, the client consumes it and starts that app with the
            // link as the intent's data.
            shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), payApp);
            assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(page.webView, link));
            assertEquals(link, shadowOf(page).getNextStartedActivity().getDataString());
        }
        // Ordinary https links still load in the page after pay links were handled.
        assertFalse(web(page).getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://example.com/next"));
    }

    @Test
    public void browserSetThemeColoursThePagesTitleBar() {
        // Colours are six hex digits without alpha; the container makes them opaque, so FF0000
        // becomes 0xFFFF0000 and 00FF00 becomes 0xFF00FF00.
        call("longfor://browser/setTheme?page=0&barColor=FF0000&textColor=00FF00");
        assertEquals(0xFFFF0000, ((ColorDrawable) page.actionBar.rlRoot.getBackground()).getColor());
        assertEquals(0xFF00FF00, page.actionBar.getTitle().getCurrentTextColor());
    }

    @Test
    public void resourceDeleteEmptiesTheAppsDownloadsAndNeedsAType() throws Exception {
        // A file in this host's download folder; resourceType=2 must remove it.
        File download = new File(BridgeDirectoryType.DOWNLOAD.getAbsolutePath("example.com"), "a.txt");
        Files.write(download.toPath(), new byte[]{1});
        call("longfor://resource/delete?resourceType=2&callback=cb");
        assertEquals(true, answer().getBoolean("result"));
        assertFalse(download.exists());

        // Without resourceType the handler answers status 2100.
        call("longfor://resource/delete?callback=cb");
        assertEquals("2100", answer().getString("status"));
    }

    @Test
    public void fastAppRegistersAndDeletesThePushAliasAndGroupsOnTheServer() {
        // These calls go to the backend, so their answers come later and are awaited.
        call("longfor://fastApp/registerAlias?appKey=k&alias=zs&callback=cb");
        assertEquals("0", awaitAnswer().getString("status"));
        call("longfor://fastApp/registerGroups?appKey=k&groups=a,b&callback=cb");
        // Awaited although unchecked, so the next call does not read this call's answer.
        awaitAnswer();
        call("longfor://fastApp/deleteAliasAndGroups?appKey=k&groups=a&callback=cb");
        assertEquals("0", awaitAnswer().getString("status"));
        // After registering groups a and b and deleting a, the backend keeps only b for app key k.
        assertEquals("{\"appKey\":\"k\",\"groups\":[\"b\"]}", backend.fastAppDevices.get("1001:k").toString());

        // Missing appKey is answered with status 1000 at once, without awaiting.
        call("longfor://fastApp/registerAlias?alias=zs&callback=cb");
        assertEquals("1000", answer().getString("status"));

        // versionCode answers with the name of the subfolder under this host's offline folder,
        // here 3.
        new File(BridgeDirectoryType.OFFLINE.getAbsolutePath("example.com"), "3").mkdirs();
        call("longfor://fastApp/versionCode?callback=cb");
        assertEquals("3", answer().getString("versionCode"));
    }

    @Test
    public void mapGpsAnswersTheLocationTheDeviceReports() {
        // The map handler needs location permission, which setUp does not grant.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Android 13 and later grant no storage permission: locating needs none.
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager locationManager = AppHost.app().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // maxWaitTime is in milliseconds, leaving the handler time to wait for the fix sent below.
        call("longfor://map/gps?maxWaitTime=3000&callback=cb");
        // Runs the looper so the handler's posted work, including starting to listen, is done
        // before the simulated fix is delivered.
        AppHost.run(Duration.ofMillis(100));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        shadowOf(locationManager).simulateLocation(location);

        // Read as strings, the answered coordinates keep the simulated values, 31.23 and 121.47.
        JSONObject data = awaitAnswer().getJSONObject("data");
        assertEquals("31.23", data.getString("latitude"));
        assertEquals("121.47", data.getString("longitude"));
    }

    @Test
    public void bundleAnswersTheAppAndDeviceAndFailsClearlyWithoutLocationPermission() {
        // App and device details answer synchronously.
        call("longfor://bundle/app?callback=cb");
        JSONObject app = answer();
        assertEquals("1.0.0", app.getString("appVersion"));
        assertEquals("com.example.staffapp.pub", app.getString("identifier"));
        call("longfor://bundle/device?callback=cb");
        assertEquals("android", answer().getString("os"));

        // Location permission was never granted here, so bundle/gps answers status 1001.
        call("longfor://bundle/gps?callback=cb");
        assertEquals("1001", answer().getString("status"));
    }

    @Test
    public void eachListingOfTheBridgesFoldersIsItsOwn() throws Exception {
        // The photo is created before listing, so the photo listing holds exactly this one file.
        File photo = new File(BridgeDirectoryType.PHOTO.getAbsolutePath("example.com"), "p.jpg");
        assertTrue(photo.createNewFile());
        List<File> photos = BridgeDirectoryType.PHOTO.getFiles("example.com");
        // Listing a second folder after the first must leave the first list as it was.
        BridgeDirectoryType.DOWNLOAD.getFiles("example.com");
        assertEquals(Collections.singletonList(photo), photos);
    }

    @Test
    public void navBarSetsTitleButtonsAndMode() {
        // Non-ASCII titles are URI-encoded in the bridge URL.
        call("longfor://navBar/title?title=" + Uri.encode("报修单"));
        assertTrue(AppHost.texts(page.actionBar).contains("报修单"));

        // Right buttons arrive as a JSON array; each has a title shown in the bar and a script run
        // when it is clicked.
        call("longfor://navBar/buttons?right=" + Uri.encode("[{\"title\":\"分享\",\"js\":\"share()\"}]"));
        assertTrue(AppHost.texts(page.actionBar).contains("分享"));
        // Clicking the first right button evaluates its js with a javascript: prefix.
        page.actionBar.mRightFirstBtn.nameLL.performClick();
        assertEquals("javascript:share()", web(page).getLastEvaluatedJavascript());

        // mode=1 hides the action bar, and getMode reports the mode back as a string.
        call("longfor://navBar/setMode?mode=1");
        assertEquals(View.GONE, page.actionBar.getVisibility());
        call("longfor://navBar/getMode?callback=cb");
        assertEquals("1", answer().getString("mode"));
    }

    @Test
    public void navigationOpensClosesReloadsAndRotatesPages() {
        // A web route with mode=full answers status 2003, so the activity started next comes from
        // the call after it.
        call("longfor://navigation/web?url=" + Uri.encode("https://example.com/next") + "&mode=full&callback=cb");
        assertEquals("2003", answer().getString("status"));
        // With a title and htmlTitle=0, the new container shows the given title.
        call("longfor://navigation/web?url=" + Uri.encode("https://example.com/next") + "&title=" + Uri.encode("下一页") + "&htmlTitle=0");
        WebViewActivity next = (WebViewActivity) AppHost.startNext();
        assertEquals("https://example.com/next", web(next).getLastLoadedUrl());
        assertTrue(AppHost.texts(next.actionBar).contains("下一页"));

        // Close is sent to the new page's client; it finishes that page and runs its js on the
        // page beneath.
        web(next).getWebViewClient().shouldOverrideUrlLoading(next.webView, "longfor://navigation/close?js=refresh()");
        assertTrue(next.isFinishing());
        assertEquals("the page below runs the closing page's script", "javascript:refresh()", web(page).getLastEvaluatedJavascript());

        call("longfor://navigation/reload");
        // reload reloads the web view exactly once.
        assertEquals(1, web(page).getReloadInvocations());
        // The test expects orientation=8 to lock the page to landscape and answer status 0.
        call("longfor://navigation/rotate?orientation=8&callback=cb");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertEquals("0", answer().getString("status"));
        call("longfor://navigation/back");
        assertTrue("with no page to go back to, back closes the container", page.isFinishing());
    }

    @Test
    public void photoAlbumAndAudioAnswerWithWhatThePickerReturns() {
        // The file need not exist: the picker result only carries its URI, which the handler
        // answers as an iceassets:/ path.
        File photo = new File(AppHost.app().getFilesDir(), "p.jpg");
        call("longfor://photo/album?callback=cb");
        ShadowActivity shadow = shadowOf((Activity) page);
        // The album handler waits for a result from an ACTION_GET_CONTENT picker.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Feeding the result back to the container completes the call; the answer lists the picked
        // file under photos.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals("iceassets:/" + photo.getAbsolutePath(), answer().getJSONArray("photos").getString(0));

        // The audio answer reports its single file under the key photo.
        call("longfor://photo/audio?callback=cb");
        Intent audioPicker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(audioPicker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(AppHost.app().getFilesDir(), "a.mp3"))));
        assertEquals("iceassets:/" + AppHost.app().getFilesDir() + "/a.mp3", answer().getString("photo"));

        call("longfor://photo/video?callback=cb");
        // The video handler starts a picker on the device's external video collection.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, shadow.getNextStartedActivityForResult().intent.getData());

        // max=10 is refused with status 1101.
        call("longfor://photo/album?max=10&callback=cb");
        assertEquals("1101", answer().getString("status"));
    }

    @Test
    public void anAlbumPhotoWithAQualityIsAnsweredAsANewSmallerJpegWithTheTimeItWasTaken() throws Exception {
        File photo = new File(AppHost.app().getFilesDir(), "big.jpg");
        // Each pixel gets a colour from x*7919 + y*104729 cut to 24 bits, with full alpha, so the
        // picture is noisy and compresses poorly; the 400 x 300 JPEG at quality 100 is then large
        // enough that a quality 0.5 copy is reliably smaller.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, 0xFF000000 | (x * 7919 + y * 104729) & 0xFFFFFF);
            }
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Milliseconds since the epoch, set as the file's modification time; details=1 must return
        // it as created.
        long taken = 1796113800000L;
        assertTrue(photo.setLastModified(taken));
        // quality=0.5 makes the handler write a new compressed file rather than answer the picked
        // one, so the answer is awaited.
        call("longfor://photo/album?quality=0.5&details=1&callback=cb");
        ShadowActivity shadow = shadowOf((Activity) page);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        JSONObject detail = awaitAnswer().getJSONArray("details").getJSONObject(0);
        File resized = new File(detail.getString("url").substring("iceassets:/".length()));
        // The answer points at a new file, not the picked one.
        assertFalse(resized.equals(photo));
        assertTrue(resized.length() + " < " + photo.length(), resized.length() < photo.length());
        assertEquals(String.valueOf(taken), detail.getString("created"));
    }

    @Test
    public void networkCallsTheBackendUploadsAndDownloadsAndTellsTheNetwork() throws Exception {
        // Each method goes to the backend's echo route, a path relative to the backend host, which
        // answers the method, params and signed-in user it saw.
        for (String method : new String[]{"GET", "POST", "PUT"}) {
            call("longfor://network/api?callback=cb&data=" + Uri.encode("{\"url\":\"/h5/echo\",\"method\":\"" + method + "\",\"params\":{\"a\":\"1\"}}"));
            JSONObject echo = awaitAnswer().getJSONObject("response").getJSONObject("data");
            assertEquals(method, echo.getString("method"));
            assertEquals("1", echo.getJSONObject("params").getString("a"));
            assertEquals("张三", echo.getString("user"));
        }

        // A file in the app's private files directory, outside the bridge folders.
        File secret = new File(AppHost.app().getFilesDir(), "secret.txt");
        Files.write(secret.toPath(), "app data".getBytes(StandardCharsets.UTF_8));
        call("longfor://network/upload?callback=cb&data=" + Uri.encode("{\"url\":\"/h5/upload\",\"uploadFiles\":[{\"filePath\":\"iceassets:/"
                + secret.getAbsolutePath() + "\"}]}"));
        assertEquals("the app's private files are not the page's to send", "2104", answer().getString("status"));

        // A file in this host's data folder may be uploaded.
        File file = new File(BridgeDirectoryType.DATA.getAbsolutePath("example.com"), "巡检单.txt");
        Files.write(file.toPath(), "工单".getBytes(StandardCharsets.UTF_8));
        call("longfor://network/upload?callback=cb&data=" + Uri.encode("{\"url\":\"/h5/upload\",\"uploadFiles\":[{\"filePath\":\"iceassets:/"
                + file.getAbsolutePath() + "\"}]}"));
        // The upload answer wraps the backend's response: the first file's name and the url to
        // fetch it again.
        JSONObject uploaded = awaitAnswer().getJSONObject("uploads").getJSONObject("data").getJSONArray("files").getJSONObject(0);
        assertEquals("巡检单.txt", uploaded.getString("fileName"));
        String url = uploaded.getString("url");
        // Downloading that url saves a copy whose iceassets:/ savePath holds the uploaded text,
        // closing the round trip.
        call("longfor://network/download?callback=cb&downloadUrl=" + Uri.encode(url));
        String savePath = awaitAnswer().getString("savePath");
        assertEquals("工单", new String(Files.readAllBytes(new File(savePath.substring("iceassets:/".length())).toPath()), StandardCharsets.UTF_8));

        // An active, connected Wi-Fi network; the handler answers networkType 1 for it.
        shadowOf(AppHost.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        call("longfor://network/getNetworkInfo?callback=cb");
        assertEquals("1", answer().getJSONObject("data").getString("networkType"));
    }

    @Test
    public void unknownCallsGetNoAnswerAndBadOrFailedRequestsAnswerTheirStatus() {
        // An unknown module and an unknown method on a known module both evaluate no script, so
        // the last script stays null.
        call("longfor://nowhere/api?callback=cb");
        call("longfor://network/nowhere?callback=cb");
        assertNull(web(page).getLastEvaluatedJavascript());

        // network/api without data answers 2100.
        call("longfor://network/api?callback=cb");
        assertEquals("2100", answer().getString("status"));
        // Swaps the backend host's trailing port for 1 so the request is expected to fail and
        // answer 2000; the regex only matches a host that ends in a port.
        String unreachable = AppEnvironment.getInstance().getCurrentHost().replaceFirst(":\\d+$", ":1") + "/h5/echo";
        call("longfor://network/api?callback=cb&data=" + Uri.encode("{\"url\":\"" + unreachable + "\",\"method\":\"GET\"}"));
        assertEquals("2000", awaitAnswer().getString("status"));
        // A download of a path the backend does not have also answers 2000.
        call("longfor://network/download?callback=cb&downloadUrl=" + Uri.encode("/files/none/x.txt"));
        assertEquals("2000", awaitAnswer().getString("status"));
    }
}
