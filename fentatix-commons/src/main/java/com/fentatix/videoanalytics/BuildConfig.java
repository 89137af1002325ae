package com.fentatix.videoanalytics;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.fentatix.videoanalytics";
  public static final String BUILD_TYPE = "release";
  public static final String VISTA_SERVICE_URL = "https://vista.analytics.example/Services/Rest/server/service/Video/method/";
  public static final String TSMW_SERVICE_URL = "https://tsmw.analytics.example/Services/Rest/server/service/Video/method/streamingDeliveryActions/packageName/";
  public static final String TSMW_SERVICE_URL_STG = "https://tsmw.stg.analytics.example/Services/Rest/server/service/Video/method/streamingDeliveryActions/packageName/";
  public static final String SECRET_KEY = "YOUR_SECRET_KEY";
  public static final String PREFS_NAME = "VideoAnalytics";
}
