/*
 * Holds the resource ID of the launcher icon in mipmap resources.
 */
package com.talteza.auto;

public final class R$mipmap {
  public static final int ic_launcher = 0x7f0e0000;

  private R$mipmap() {}
}
