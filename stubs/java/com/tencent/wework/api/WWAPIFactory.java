// Stand-in for the WeWork SDK's WWAPIFactory (the SDK is not served).
package com.tencent.wework.api;

import android.content.Context;

public class WWAPIFactory {
    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI(context);
    }
}
