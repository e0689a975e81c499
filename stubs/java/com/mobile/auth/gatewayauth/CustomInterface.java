// Stand-in for the one-tap phone-number auth SDK (com.mobile.auth.gatewayauth, not served):
// the click of a view the app adds to the auth page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
