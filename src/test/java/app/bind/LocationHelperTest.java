/*
 * Checks the location helper under Robolectric. With permissions granted, it requests a fix, turns
 * only the first fix into an address through the geocoder and reports it once. After stopLocation
 * it reports nothing, and when the permission request is refused it never reports. Each test
 * drives the shadow location manager by hand, so fixes arrive only when locate posts them.
 */
package app.bind;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.FragmentActivity;

import com.example.staffapp.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
    FragmentActivity activity;
    /**
     * Shadow of the app's location manager; setUp enables its GPS provider so the helper finds
     * that provider on.
     */
    ShadowLocationManager locations;
    /**
     * Addresses the helper has reported, in order; each test expects exactly one entry or none.
     */
    List<String> addresses = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        locations = shadowOf((LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    void locate(Location location) {
        locations.simulateLocation(location);
        // Idling the main looper runs whatever the simulated fix posted there before the test
        // checks the results.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void withPermissionsItLocatesOnceAndGivesTheAddress() {
        // Android 13 and later grant no storage permission: locating needs only these.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        LocationHelper.checkPermissionAndLocate(activity, result -> addresses.add(result.getAddress()));
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "上海市浦东新区世纪大道100号");
        // Stubs the geocoder of the helper's location client, so any reverse lookup returns this
        // one address line.
        shadowOf(LocationHelper.locationClient.geocoder).setFromLocation(Collections.singletonList(address));

        locate(fix(31.2397, 121.4998));
        // A second, distant fix: if the helper were still listening, the stubbed geocoder would
        // add a second address. So the single-entry list and the first fix's longitude show it
        // stopped after one fix.
        locate(fix(30.0, 120.0));

        assertEquals(Collections.singletonList("上海市浦东新区世纪大道100号"), addresses);
        assertEquals(121.4998, LocationHelper.getLatLng().longitude, 1e-9);
    }

    @Test
    public void stoppedLocationReportsNothing() {
        // Granting every permission the helper asks for lets locate start without a permission
        // request.
        shadowOf(AppHost.app()).grantPermissions(LocationHelper.locationPermissions);
        LocationHelper.locate(result -> addresses.add(result.getAddress()));
        // Stopping before any fix arrives must drop the pending request, so the later fix reaches
        // no callback.
        LocationHelper.stopLocation();
        locate(fix(31.2397, 121.4998));
        assertTrue(addresses.isEmpty());
    }

    @Test
    public void aRefusedPermissionEndsWithoutLocating() {
        shadowOf(AppHost.app()).denyPermissions(LocationHelper.locationPermissions);
        LocationHelper.checkPermissionAndLocate(activity, result -> addresses.add(result.getAddress()));
        // The refusal is delivered by hand: every requested permission comes back
        // PERMISSION_DENIED under the request's own code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);

        assertTrue(addresses.isEmpty());
        // Even though it ends without locating, the request must have asked for fine location.
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }
}
