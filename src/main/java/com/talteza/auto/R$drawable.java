/*
 * Holds integer resource IDs for drawable images and layers, such as the splash and launcher art,
 * for use in Android resource lookups.
 */
package com.talteza.auto;

public final class R$drawable {
  public static final int __black_background__ = 0x7f080007;

  public static final int __black_background_debug__ = 0x7f080008;

  public static final int ic_launcher_background = 0x7f0800aa;

  public static final int ic_launcher_foreground = 0x7f0800ab;

  public static final int icon_splash_logo = 0x7f0800bd;

  public static final int layer_splash = 0x7f0800c1;

  public static final int u51_user_login_top_bg = 0x7f080165;

  private R$drawable() {}
}
