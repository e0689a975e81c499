package registration;

import android.app.Activity;

import app.base.SubscriptionHost;

/**
 * The register screen as its presenter sees it: where dialogs show, who owns the calls, and what
 * happens on success or on a mobile that is already registered.
 */
public interface RegisterCallback {
    Activity getActivity();

    SubscriptionHost getSubscriptionHost();

    void showRegisteredDialog(String mobile, String code);

    void onSetPwdSuccess();
}
