package com.fentatix.channel.android.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Every constructor routes its context through getFixedContext, so only API 21 and 22 get a
 * different context.
 */
public class LollipopFixedWebView extends WebView {

  /**
   * On API 21 and 22 the WebView gets a context created from a fresh
   * Configuration instead of the given one; other versions use the
   * given context as is.
   */
  private static Context getFixedContext(Context context) {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
          Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?
              context.createConfigurationContext(new Configuration()) :
              context;
  }

  public LollipopFixedWebView(final Context context) {
    super(getFixedContext(context));
  }

  public LollipopFixedWebView(final Context context, final AttributeSet attrs) {
    super(getFixedContext(context), attrs);
  }

  public LollipopFixedWebView(
      final Context context, 
      final AttributeSet attrs,
      final int defStyle) {
    super(getFixedContext(context), attrs, defStyle);
  }

  /**
   * The four-argument WebView constructor exists only from API 21.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public LollipopFixedWebView(
      final Context context,
      final AttributeSet attrs,
      final int defStyle,
      final int defStyleRes) {
    super(getFixedContext(context), attrs, defStyle, defStyleRes);
  }

}
