/*
 * Keeps the fragment's Rx subscriptions alive until onDestroy, sends analytics events tagged with
 * a cached device id and optionally a phone number, and adds or re-shows child fragments. Every
 * logging path here ends in sendLog, which builds the tag map for LoggerManager.
 */
package app.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.appctx.LoggerManager;
import com.blankj.utilcode.util.DeviceUtils;

import com.u51.android.u51usersdk.log.RqdKey;
import com.u51.loggerkit.microlog.platform.LoggerPlat;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;


import validation.PhoneField;

import user.sdk.AccountNavigator;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends app.ui2.BaseFragment implements SubscriptionHost {

    /**
     * This fragment owns it and only onDestroy clears it; after that, RxJava unsubscribes anything
     * newly added at once.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Static, so every instance shares one id, and it outlives fragment recreation; getDeviceId
     * fills it lazily.
     */
    public static String deviceIdCache;

    private String getDeviceId() {
        // An empty string counts as missing, so the lookup repeats until DeviceUtils returns a
        // non-empty id.
        if (TextUtils.isEmpty(deviceIdCache)) {
            deviceIdCache = DeviceUtils.getUniqueDeviceId();
        }
        return deviceIdCache;
    }

    @Override
    public void addSubscription(Subscriber<?> s) {
        subscriptions.add(s);
    }

    /**
     * 打点
     */
    @Override
    public void logEvent(String action, String label) {
        // Here the action becomes the log category and the label becomes the logged action; no
        // mobile tag is sent.
        sendLog(action, label, getDeviceId(), null);
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void logEventIfValid(String action, String phone) {
        // When the number fails PhoneField's check, the event is dropped without any log or error.
        PhoneField field = new PhoneField(phone);
        if (field.isValidPhone()) {
            // Unlike logEvent(action, label), the category here is the page's log tag and the
            // phone goes into the mobile tag.
            sendLog(getLogTag(), action, getDeviceId(), phone);
        }
    }

    /**
     * 上送日志
     */
    public void sendLog(String category, String action, String imei, String mobile) {
        Map<String, Object> tags = new HashMap<>();
        tags.put(RqdKey.IMEI.getKey(), imei);
        // A null mobile leaves the key out rather than storing a null value.
        if (mobile != null) {
            tags.put(RqdKey.MOBILE.getKey(), mobile);
        }
        LoggerManager.getInstance().logEventWithRetention(LoggerPlat.DEFAULT, category, action, "", "", "", "", tags, new HashMap<>());
    }

    /**
     * The end of each login or register success: the login-success notice, then the page closes
     * with RESULT_OK.
     */
    public void completeLogin() {
        AccountNavigator.onLoginSuccess(getActivity());
        finishWithOk();
    }

    /**
     * Logs the event under this page's log tag.
     */
    public void logEvent(String event) {
        logEventWithTag(event);
    }

    /**
     * The page code becomes the log tag of later events and is logged itself.
     */
    public void logPage(String pageCode) {
        setLogTag(pageCode);
        logEventWithTag(pageCode);
    }

    public void showToast(int messageId) {
        showToastRes(messageId);
    }

    public void attachFragment(int containerViewId, Fragment fragment) {
        showFragment(containerViewId, fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Callers that take a SubscriptionHost get this fragment, so their subscriptions share its
     * onDestroy cleanup.
     */
    public SubscriptionHost getSubscriptionHost() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        subscriptions.unsubscribe();
    }

    /**
     * Show an {@link Fragment} with the given {@code fragment}.
     *
     * @param containerViewId The container view id.
     * @param fragment        The fragment to show.
     */
    public void showFragment(int containerViewId, Fragment fragment) {
        // The tag is the simple class name, so fragments of the same class share one slot: a
        // second call re-shows the first instance and never adds the fragment passed in.
        final String FRAGMENT_TAG = fragment.getClass().getSimpleName();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        final Fragment fragment1 = manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment1 != null) {
            trans.show(fragment1);
        } else {
            trans.add(containerViewId, fragment, fragment.getClass().getSimpleName());
        }
        trans.commit();
    }

}
