package com.google.android.play.core.client;

/**
 * Disallow instantiation.
 */
public final class R {
  private R() {}

  /**
   * Styles.
   */
  public static final class style {
    private style() {}

    public static final int Theme_PlayCore_Transparent = 2132083444;
  }
}
