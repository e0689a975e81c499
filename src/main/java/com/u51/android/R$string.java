/*
 * Holds the generated integer resource ID for the app name string.
 */
package com.u51.android;

public final class R$string {
  public static final int app_name = 2131820690;

  private R$string() {
  }
}
