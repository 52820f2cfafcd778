/*
 * Robolectric tests for the clock-in/out page, driven by a fake GPS fix and by the in-process
 * BackendServer's attendance data. standAt places the device a given distance north of a fixed
 * point, open starts the page for project P100 with fixed schedule ids, and punch taps the punch
 * button and waits for the request. Tests cover a punch that is recorded and shown, punches
 * blocked by distance or by a missing location permission, a punch the server refuses, and a
 * clock-out during the shift that needs an extra confirmation. setUp grants fine location, so the
 * permission is present unless a test denies it.
 */
package com.calsalia.wii.workbench;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calsalia.wii.workbench.activity.ClockInOutActivity;
import com.calsalia.wii.workbench.bean.ClockInOutParams;
import com.example.staffapp.backend.BackendServer;
import com.example.staffapp.host.AppHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockInOutActivityTest {
    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.begin();
        AppHost.signIn(backend, "13800000001");
        // Without this grant the page would show its missing-permission state in every test
        // instead of using the fake location.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The device stands this many meters north of the project's punch point. */
    static void standAt(double metersNorth) {
        // One degree of latitude is about 111,320 m, so metersNorth / 111320 converts meters to
        // degrees: 100 m gives about 0.000898, a latitude of about 31.2313, and 1000 m gives about
        // 0.00898, a latitude of about 31.2394. The longitude stays fixed, so the distance is
        // exactly north.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304 + metersNorth / 111_320.0);
        fix.setLongitude(121.4737);
        LocationManager manager = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
        // The fix is installed as the GPS provider's last known location, which is where the page
        // reads the device position.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static ClockInOutActivity open() {
        ClockInOutParams params = new ClockInOutParams();
        params.setProjectId("P100");
        params.setMajorId(301);
        params.setWorkDutyId(1);
        params.setWorkScheduleDetailId(401);
        // The params travel as a serializable extra under ClockInOutActivity.PARAMS, the key the
        // page reads on start.
        ClockInOutActivity page = (ClockInOutActivity) AppHost.start(new Intent(AppHost.app(), ClockInOutActivity.class).putExtra(ClockInOutActivity.PARAMS, params));
        AppHost.run(Duration.ofSeconds(1));
        return page;
    }

    static void punch(ClockInOutActivity page) {
        page.findViewById(R.id.btn_punch).performClick();
        AppHost.run(Duration.ofSeconds(1));
    }

    @Test
    public void aPunchInRangeIsRecordedShownWithItsTimeAndInTheTimeline() {
        standAt(100);
        ClockInOutActivity page = open();
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).contains("状态：待打卡"));

        punch(page);

        // The time is read back from the first punch the backend stored, so the assertion matches
        // whatever clock time the punch happened at.
        String time = backend.workbench.punches.values().iterator().next().get(0).get("time").getAsString();
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(done.getWindow().getDecorView()).contains(time));
        // The status line must change from waiting to punched once the punch succeeds.
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).toString(), AppHost.texts(page.getWindow().getDecorView()).contains("状态：已打卡"));
    }

    @Test
    public void outOfRangeOrWithoutPermissionNoPunchIsSent() {
        // 1000 m north is out of range, so the page refuses with a toast before sending anything.
        standAt(1000);
        punch(open());
        assertEquals("不在考勤范围内，无法打卡", ShadowToast.getTextOfLatestToast());

        // Permission is denied before the second page opens, so that page starts without access to
        // location even though the device now stands on the point.
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        standAt(0);
        ClockInOutActivity page = open();
        assertEquals("缺少定位权限", ((TextView) page.findViewById(R.id.tv_location)).getText().toString());
        punch(page);
        // An empty punch map shows that neither the out-of-range attempt nor the attempt without
        // permission reached the server.
        assertTrue(backend.workbench.punches.isEmpty());
    }

    @Test
    public void aPunchTheServerRefusesIsTold() {
        standAt(0);
        ClockInOutActivity page = open();
        // Both work areas are moved to another project only after the page has opened, so the
        // refusal comes from the server when the punch is sent.
        backend.data.getAsJsonObject("shift").getAsJsonArray("workAreas").get(0).getAsJsonObject().addProperty("projectId", "P200");
        backend.data.getAsJsonObject("shift").getAsJsonArray("workAreas").get(1).getAsJsonObject().addProperty("projectId", "P200");
        punch(page);
        assertEquals("不在排班项目，打卡失败", ShadowToast.getTextOfLatestToast());
        // No success dialog may be left showing after a refused punch.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void clockingOutInTheMiddleOfTheShiftAsksFirst() {
        // Today's timeline as full date-times around now (clocked in 2 h ago, clock-out due in 2 h), so no hour wraps it past midnight.
        LocalDateTime now = LocalDateTime.now().withNano(0);
        JsonArray timeline = new JsonArray();
        for (int type = 1; type <= 2; type++) {
            LocalDateTime at = now.plusHours(type == 1 ? -2 : 2);
            JsonObject record = new JsonObject();
            record.addProperty("workType", type);
            record.addProperty("workTime", at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            record.addProperty("period", at.toLocalTime().toString());
            record.addProperty("status", type);
            record.addProperty("punchResult", type == 1 ? 1 : 0);
            timeline.add(record);
        }
        // Overrides the punch-records route, so the page sees a clock-in two hours ago and a
        // clock-out due in two hours. The clock-in has status 1 and punchResult 1, and the
        // clock-out has status 2 and punchResult 0, so the next punch falls mid-shift.
        backend.routes.put("/propertyApp/v1/attendance/punchRecords", request -> timeline);
        standAt(0);
        ClockInOutActivity page = open();

        punch(page);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(ask.getWindow().getDecorView()).contains("现在不在打卡时间内，确定要打卡吗？"));
        // Nothing is sent while the question is open; only the positive answer below posts the
        // punch.
        assertTrue(backend.workbench.punches.isEmpty());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run(Duration.ofSeconds(1));
        assertEquals(1, backend.workbench.punches.values().iterator().next().size());
    }
}
