package com.fentatix.channel.android.tv;

/**
 * Build constants of the TV app (the form the Android build writes); the values follow the
 * manifest's versionName and versionCode.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fentatix.channel.android.tv";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 600000110;
  public static final String VERSION_NAME = "6.0.110";
}
