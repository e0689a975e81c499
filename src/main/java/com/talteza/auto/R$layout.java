/*
 * Holds resource IDs of screen layouts, passed to calls such as setContentView.
 */
package com.talteza.auto;

public final class R$layout {
  public static final int activit_test = 0x7f0c001c;

  public static final int activity_main = 0x7f0c001e;

  public static final int activity_unroutable_page = 0x7f0c0028;

  private R$layout() {}
}
