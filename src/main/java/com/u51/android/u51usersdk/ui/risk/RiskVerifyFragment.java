package com.u51.android.u51usersdk.ui.risk;

import androidx.annotation.StringRes;

import app.base.BaseFragment;
import app.base.SubscriptionHost;

/**
 * Base of the risk steps shown by the risk host: page name and logging under it, closing the
 * verification, and the subscription host its calls report errors to.
 */
public abstract class RiskVerifyFragment extends BaseFragment {

    public void setPageName(String pageName) {
        setLogTag(pageName);
    }

    public void logEvent(String eventId) {
        logEventWithTag(eventId);
    }

    public void logPage(String pageId, String eventId) {
        logEvent(pageId, eventId);
    }

    /** Leaves the verification without a result. */
    public void closePage() {
        finishWithCanceled();
    }

    public SubscriptionHost getErrorHandlerFor() {
        return getSubscriptionHost();
    }

    public void showToast(@StringRes int messageId) {
        showToastRes(messageId);
    }
}
