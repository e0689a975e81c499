/*
 * Hands a denied-permission action to a freshly started activity so the action has an Activity to
 * work in. The action passes through a static field. startDeniedDialogActivity stores it and
 * starts this activity in a new task. onCreate gives the action this activity and runs it on its
 * permissions, and onDestroy drops it.
 */
package com.u51.android.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hosts the denied-permission dialog when the request came from a context that cannot show one
 * (an Application).
 */
public class DeniedDialogActivity extends Activity {

    /**
     * Shared between the static starter and the instance, and holds at most one pending action.
     */
    private static DefaultDeniedAction sDeniedAction;

    public static void startDeniedDialogActivity(DefaultDeniedAction deniedAction) {
        sDeniedAction = deniedAction;
        Context context = deniedAction.context;
        Intent intent = new Intent(context, DeniedDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity starts without a stored action, there is nothing to run, so it closes at
        // once.
        if (sDeniedAction == null) {
            finish();
            return;
        }
        sDeniedAction.setContext(this);
        sDeniedAction.onAction(sDeniedAction.permissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sDeniedAction instanceof StrictDeniedAction) {
            ((StrictDeniedAction) sDeniedAction).onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sDeniedAction != null && sDeniedAction.context == this) {
            sDeniedAction = null;
        }
    }
}
