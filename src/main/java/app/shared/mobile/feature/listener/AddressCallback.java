package app.shared.mobile.feature.listener;

import com.calsalia.wii.home.map.AMapResult;

/** Receives the result of a location. */
public interface AddressCallback {
    void onAddressResult(AMapResult result);
}
