package com.bilibili.priconne;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bilibili.priconne.bili";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "uo";
  public static final int VERSION_CODE = 320;
  public static final String VERSION_NAME = "8.1.0";
  public static final String BUILD_TIME = "202503031726";
  public static final String COMMIT_ID = "commitid";
}
