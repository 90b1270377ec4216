package com.lorvania.xypazx;

/**
 * 自动生成的类。请勿修改。
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lorvania.xypazx";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "XiPu";
  public static final int VERSION_CODE = 47;
  public static final String VERSION_NAME = "23.8.29.16";
}
