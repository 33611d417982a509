package com.ixleria.kouyu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixleria.kouyu";
  public static final String FLAVOR = "product";
  public static final String CHANNEL = "";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.1.0";
  public static final byte BUILD_FLAG = 3;
}
