// Stand-in for the one-tap phone-number auth SDK (com.mobile.auth.gatewayauth, not served):
// the auth page's control clicks (700003: the agreement checkbox, JSON {isChecked}).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonObj);
}
