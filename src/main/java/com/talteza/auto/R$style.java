/*
 * Holds resource IDs of themes, such as the splash screen theme.
 */
package com.talteza.auto;

public final class R$style {
  public static final int SplashTheme = 0x7f12010c;

  public static final int Theme_ValaAuto = 0x7f120197;

  private R$style() {}
}
