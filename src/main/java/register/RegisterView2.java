package register;

import android.app.Activity;

import app.base.SubscriptionHost;

/**
 * The first registration step's screen as RegisterActions sees it.
 */
public interface RegisterView2 {
    Activity getActivity();

    SubscriptionHost getSubscriptionHost();

    void onRegisterSucceeded(String mobile, String code);

    void showRegisteredDialog(String mobile, String code);
}
