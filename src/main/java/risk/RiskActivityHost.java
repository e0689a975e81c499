/*
 * Extends ActivityHost by redeclaring its activity launch and getter methods, and adds a call that
 * shows the risk page.
 */
package risk;

import android.app.Activity;
import android.content.Intent;

import app.base.ActivityHost;

public interface RiskActivityHost extends ActivityHost {

    @Override
    public void startActivityForResult(Intent type, int token);

    @Override
    public Activity getActivity();

    void showRiskPage();
}
