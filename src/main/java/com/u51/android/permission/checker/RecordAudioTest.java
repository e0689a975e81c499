/*
 * Permission test whose test method returns false on every call, whatever the device state.
 */
package com.u51.android.permission.checker;

import android.content.Context;

class RecordAudioTest implements PermissionTest {

    private Context mContext;

    public RecordAudioTest(Context context) {
        mContext = context;
    }

    @Override
    public boolean test() throws Throwable {
        return false;
    }
}
