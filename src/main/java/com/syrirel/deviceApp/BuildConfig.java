package com.syrirel.deviceApp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.syrirel.deviceApp";
  public static final int VERSION_CODE = 1079;
  public static final String VERSION_NAME = "1.26.6.762";
  public static final String RUNTIME_ENVIRONMENT = "production";
  public static final String TAGS = "";
  public static final boolean BULK_IMPORT = true;
  public static final String FLAVOR = "production";
}
