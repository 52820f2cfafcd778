package app.shared.mobile.common.config;

import com.calsalia.wii.common.api.ApiUrls;

/** Server paths of the marketing binding and the clock sync, relative to the configured host. */
public interface AppConfig {
    String checkBindingUrl = "/propertyApp/v1/marketing/checkBinding";
    String silentBindUrl = "/propertyApp/v1/marketing/silentBind";
    String syncUrl = ApiUrls.serverTime;
}
