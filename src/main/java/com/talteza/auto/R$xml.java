/*
 * Holds the resource ID of the XML network security configuration.
 */
package com.talteza.auto;

public final class R$xml {
  public static final int network_security_config = 0x7f140005;

  private R$xml() {}
}
