/*
 * Abstract FragmentActivity base with the same page plumbing as the AppCompat variant. onCreate
 * stores tag, activity and FragmentSwitcher, then routes intent extras or saved state and any VIEW
 * URI to the abstract hooks. It also starts a SoftKeyboardObserver that feeds onVisibilityChanged.
 * Resume and pause are reported to LoggerManager under pageName and to ActivityTracker. pageName
 * here is set only through the public field. getResources forces font scale 1.0 on every call.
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
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import app.json.KeyboardUtil;
import app.json.SoftKeyboardObserver;

import app.appctx.LoggerManager;

import app.statusbar.StatusBarColor;

import app.tracking2.ActivityTracker;

import app.ui2.FragmentSwitcher;

abstract public class BaseFragmentActivity extends FragmentActivity implements
    SoftKeyboardObserver.KeyboardListener {
  static {
    // Runs once at class load and enables vector drawables from resources for the whole process.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  public Activity activity;
  public FragmentSwitcher helper;
  public String tag = BaseFragmentActivity.class.getSimpleName();

  public boolean destroyed;
  public boolean visible = false;
  public String pageName;
  public ProgressDialog progressDialog;
  public SoftKeyboardObserver keyboardObserver;

  @Override
  public final void onKeyboardChanged(boolean visibility) {
    // Final, so the field is always updated before a subclass's onVisibilityChanged runs.
    this.visible = visibility;
    onVisibilityChanged(visibility);
  }

  /**
   * @see Activity#finish() 会结束当前的 Activity
   */
  @Override
  public void finish() {
    super.finish();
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
    // Builds and applies a fresh Configuration on every call, whatever the current scale. For
    // example, a system scale of 1.3 reaches every resource lookup as 1.0.
    Configuration config = new Configuration();
    config.locale = Locale.getDefault();
    config.fontScale = 1.0F;
    res.updateConfiguration(config, res.getDisplayMetrics());
    return res;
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
    // A null or non-VIEW action yields null, and onCreate then skips onUriReceived.
    if (Intent.ACTION_VIEW.equals(action)) {
      return intent.getData();
    }
    return null;
  }

  @Override
  public boolean isDestroyed() {
    // Reports the class's own flag, false once onCreate has run and true from the start of
    // onDestroy.
    return destroyed;
  }

  public final void pausePage(String pageName) {
    LoggerManager.onPause(this, pageName);
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();
    // Called whenever content is set, so a colour applied before setContentView is replaced by
    // black.
    setStatusBarColor(Color.BLACK);
  }

  public void setStatusBarColor(int color) {
    StatusBarColor.setStatusBarColor2(this, color);
  }

  @CallSuper
  @Override
  public void onCreate(Bundle savedInstanceState) {
    tag = getClass().getSimpleName();
    activity = this;
    helper = new FragmentSwitcher(this);

    // Extras take priority; savedInstanceState is used only when the intent carries no extras.
    Bundle bundle = getIntent().getExtras();
    if (bundle == null && savedInstanceState != null) {
      bundle = savedInstanceState;
    }

    // Subclass hooks run before super.onCreate but after activity and helper are assigned.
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
    activity = null;
    // Set before super.onDestroy so isDestroyed is already true for the remaining teardown.
    destroyed = true;
    helper = null;
    // This assumes onCreate completed; otherwise keyboardObserver is null here.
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
    // Uses whatever pageName holds, including null if a subclass never assigned it.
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
    // Hides the soft keyboard each time the activity stops.
    KeyboardUtil.hideKeyboard(this);
  }

  public abstract void onArgumentsReceived(Bundle args);

  public abstract void onUriReceived(Uri data);

}
