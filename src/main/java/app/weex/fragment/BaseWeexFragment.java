/*
 * Base for fragments that host a WeexEngine. Subclasses supply the engine through getPage,
 * activity results are forwarded to it, and bridge calls return null here.
 */
package app.weex.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.weex.WeexEngine;
import jsbridge.FragmentCallback;

public abstract class BaseWeexFragment extends Fragment implements FragmentCallback {

    public int initialPosition;
    public boolean pendingPreload = false;

    public abstract WeexEngine getPage();

    @Override
    public Object invokeBridge(String requestId, Object option) {
        return null;
    }

    public void startIntentForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null before a subclass creates its engine; the result is then dropped.
        if (getPage() != null) {
            getPage().dispatchActivityResult(requestCode, resultCode, data);
        }
    }
}
