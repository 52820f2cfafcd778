package com.calsalia.wii.common.api;

/**
 * Server paths of the home screens, relative to the configured host.
 */
public interface ApiUrls {
    String serverTime = "/propertyApp/v1/index/serverTime";
}
