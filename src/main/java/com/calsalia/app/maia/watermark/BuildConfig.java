package com.calsalia.app.maia.watermark;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.calsalia.app.maia.watermark";
  @Deprecated
  public static final String APPLICATION_ID = "com.calsalia.app.maia.watermark";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from the Maia version: 2.5.5.200821+3_androidx
  public static final String MAIA_VERSION = "2.5.5.200821+3_androidx";
}
