package com.calnobex.ppt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calnobex.ppt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.6";
  public static final boolean IS_HUAWEI = false;
}
