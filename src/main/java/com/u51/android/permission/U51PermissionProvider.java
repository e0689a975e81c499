/*
 * Contract a host implements for permission prompts: supply a view model, and handle showing the
 * dialog and the OK, settings and cancel actions, each given the denied permissions and a
 * never-ask flag.
 */
package com.u51.android.permission;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public interface U51PermissionProvider {

    StrictViewModel getStickModel();

    void showPermissionDialog(ArrayList<String> deniedPermissions, boolean neverAsk);

    void onOkClick(ArrayList<String> deniedPermissions, boolean neverAsk);

    void onSetting(ArrayList<String> deniedPermissions, boolean neverAsk);

    void onCancelClick(ArrayList<String> deniedPermissions, boolean neverAsk);
}
