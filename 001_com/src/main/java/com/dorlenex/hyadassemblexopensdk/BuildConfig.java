package com.dorlenex.hyadassemblexopensdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.dorlenex.hyadassemblexopensdk";
  public static final String BUILD_TYPE = "loadapk";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2";
  @Deprecated
  public static final String APPLICATION_ID = "com.dorlenex.hyadassemblexopensdk";
}
