/*
 * Holds integer resource IDs for the app's colors, which code passes to Android resource lookups
 * instead of the color values themselves.
 */
package com.talteza.auto;

public final class R$color {
  public static final int black = 0x7f060021;

  public static final int purple_200 = 0x7f0600ab;

  public static final int purple_500 = 0x7f0600ac;

  public static final int purple_700 = 0x7f0600ad;

  public static final int teal_200 = 0x7f0600ba;

  public static final int teal_700 = 0x7f0600bb;

  public static final int white = 0x7f060103;

  private R$color() {}
}
