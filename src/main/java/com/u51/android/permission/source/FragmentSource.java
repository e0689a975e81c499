/*
 * Adapts a framework Fragment to the Source contract, so rationale checks and activity launches go
 * through the fragment. Results of startActivityForResult therefore come back to the fragment's
 * own callback.
 */
package com.u51.android.permission.source;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * FragmentSource
 *
 */
public class FragmentSource extends Source {

    private Fragment mFragment;

    public FragmentSource(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public Context getContext() {
        // Returns the hosting Activity, which is null while the fragment is not attached.
        return mFragment.getActivity();
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // Below Android M there is no runtime permission model, so false is returned without
        // asking the fragment.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return mFragment.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void startActivity(Intent intent) {
        mFragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mFragment.startActivityForResult(intent, requestCode);
    }

}
