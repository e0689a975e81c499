package com.u51.android.u51usersdk.ui.risk;

import android.content.Intent;

/**
 * Takes the activity results its screen receives (the risk verification's among them).
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
