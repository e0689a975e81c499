// Stand-in for the one-tap phone-number auth SDK (com.mobile.auth.gatewayauth, not served):
// the auth page's look; the stand-in's page has one plain look, so it holds nothing.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
}
