/*
 * Abstract AppCompat base activity that sets up shared page plumbing for every subclass. onCreate
 * records the concrete class name as tag and creates the FragmentSwitcher. It hands intent extras
 * (or saved state) and any VIEW URI to the abstract hooks. It also starts a SoftKeyboardObserver,
 * whose events reach onVisibilityChanged, and makes a ProgressDialog. On resume and pause it
 * reports pageName to LoggerManager and the activity to ActivityTracker; it hides the keyboard on
 * stop and clears shared fields on destroy. getResources pins font scale to 1.0, and the status
 * bar is reset to black whenever content is set.
 */
package com.u51.android.baseapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.CallSuper;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.Locale;

import app.json.KeyboardUtil;
import app.json.SoftKeyboardObserver;
import app.json.ToastUtil;

import app.appctx.LoggerManager;

import app.statusbar.StatusBarColor;

import app.tracking2.ActivityTracker;

import app.ui2.FragmentSwitcher;

abstract public class BaseAppCompatActivity extends AppCompatActivity implements
    SoftKeyboardObserver.KeyboardListener {
  public Activity activity;
  public FragmentSwitcher helper;
  public String tag = BaseAppCompatActivity.class.getSimpleName();

  static {
    // Runs once when the class loads, before any instance exists, and turns on vector drawables
    // from resources process-wide.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  /**
   * Backs isDestroyed instead of the platform state: false after onCreate, true from the start of
   * onDestroy.
   */
  public boolean destroyed;
  public boolean visible = false;
  public String pageName;
  public ProgressDialog progressDialog;
  public SoftKeyboardObserver keyboardObserver;

  @Override
  public final void onKeyboardChanged(boolean visibility) {
    // The method is final and stores the field before calling the hook, so visible always matches
    // the last reported state when a subclass reacts.
    this.visible = visibility;
    onVisibilityChanged(visibility);
  }

  /**
   * 就是 finish 的时候调用将 {@link Activity#RESULT_CANCELED} 作为返回结果给到发起者
   */
  @CallSuper
  public void finishCancelled() {
    setResult(RESULT_CANCELED);
    finish();
  }

  /**
   * 就是 finish 的时候调用将 {@link Activity#RESULT_OK} 作为返回结果给到发起者
   */
  @CallSuper
  public void finishOk() {
    setResult(RESULT_OK);
    finish();
  }

  /**
   * @see Activity#finish() 会结束当前的 Activity
   */
  @Override
  public void finish() {
    super.finish();
  }

  /**
   * 将 Ok 的结果和额外的Intent 再次返回
   */
  @CallSuper
  public void finishWithResult(Intent data) {
    // The data intent reaches the caller's onActivityResult together with RESULT_OK.
    setResult(RESULT_OK, data);
    finish();
  }

  public Activity getActivity() {
    return activity;
  }

  /**
   * @return 固化字体大小为系统默认字体大小
   */
  @Override
  public Resources getResources() {
    Resources res = super.getResources();
    Configuration config = res.getConfiguration();
    // Only rebuilds when the scale differs. For example, a user scale of 1.3 is replaced by a
    // fresh Configuration with fontScale 1.0 and the default locale, while at exactly 1.0 the
    // current resources are returned unchanged.
    if (config == null || config.fontScale != 1.0F) {
      config = new Configuration();
      config.locale = Locale.getDefault();
      config.fontScale = 1.0F;
      res.updateConfiguration(config, res.getDisplayMetrics());
    }
    return res;
  }

  public FragmentSwitcher getHelper() {
    return helper;
  }

  /**
   * 键盘可视状态发生变化时调用
   *
   * @param visible 键盘是否可视
   */
  abstract public void onVisibilityChanged(boolean visible);

  public final Uri getDataUri() {
    Intent intent = getIntent();
    String action = intent.getAction();
    // Only a VIEW intent yields a URI; a null or any other action returns null, so onUriReceived
    // is skipped.
    if (Intent.ACTION_VIEW.equals(action)) {
      return intent.getData();
    }
    return null;
  }

  @Override
  public boolean isDestroyed() {
    return destroyed;
  }

  public String getPageName() {
    return pageName;
  }

  /**
   * Returns this for chaining. Until it is called, pageName is null and is passed as null to
   * LoggerManager and page events.
   */
  public BaseAppCompatActivity setPageName(String pageName) {
    this.pageName = pageName;
    return this;
  }

  public void reportEvent(String pageName, String event) {
    LoggerManager.getInstance().logEventPage(pageName, event);
  }

  public final void reportPageEvent(String event) {
    reportEvent(getPageName(), event);
  }

  public final void pausePage(String pageName) {
    LoggerManager.onPause(this, pageName);
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();
    // Runs each time a content view is set, so an earlier colour is overwritten with black; a
    // subclass must call setStatusBarColor after setContentView to keep its own colour.
    setStatusBarColor(Color.BLACK);
  }

  public void setStatusBarColor(int color) {
    StatusBarColor.setStatusBarColor2(this, color);
  }

  @CallSuper
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Replaces the base class name set at field init with the runtime subclass name.
    tag = getClass().getSimpleName();
    activity = this;
    helper = new FragmentSwitcher(this);

    // Intent extras win. Saved state is used only when the intent has no extras, so
    // onArgumentsReceived receives at most one bundle.
    Bundle bundle = getIntent().getExtras();
    if (bundle == null && savedInstanceState != null) {
      bundle = savedInstanceState;
    }

    // Both hooks run after activity and helper are set but before super.onCreate, so subclasses
    // can use getActivity and getHelper there.
    if (bundle != null) {
      onArgumentsReceived(bundle);
    }

    Uri uri = getDataUri();
    if (uri != null) {
      onUriReceived(uri);
    }
    keyboardObserver = new SoftKeyboardObserver(this);
    keyboardObserver.setListener(this);
    super.onCreate(savedInstanceState);
    destroyed = false;
    progressDialog = new ProgressDialog(getActivity());
  }

  @CallSuper
  @Override
  public void onDestroy() {
    // The fields are cleared and destroyed is set before super.onDestroy, so isDestroyed already
    // reports true during the rest of teardown.
    activity = null;
    destroyed = true;
    helper = null;
    // keyboardObserver is created in onCreate; if onCreate did not finish, this will throw.
    keyboardObserver.stop();
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    ActivityTracker.getInstance().onKeyEvent(keyCode);
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPause() {
    super.onPause();
    // pageName is passed as it stands, so a subclass sets it before the first onResume for the
    // pause and resume records to carry a name.
    pausePage(pageName);
    ActivityTracker.getInstance().onActivityPause(this);
  }

  public final void resumePage(String pageName) {
    LoggerManager.onResume(this, pageName);
  }

  @Override
  public void onResume() {
    super.onResume();
    resumePage(pageName);
    ActivityTracker.getInstance().onActivityResume(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Closes any open soft keyboard whenever the activity leaves the screen.
    KeyboardUtil.hideKeyboard(this);
  }

  public abstract void onArgumentsReceived(Bundle args);

  public abstract void onUriReceived(Uri data);

  public void setTitleById(@StringRes int id) {
    ToastUtil.showToast(this, id);
  }
}
