/*
 * Makes an AppCompatActivity usable as a Navi component. Listener registration goes to one
 * NaviEmitter built in the constructor, and the lifecycle overrides call that emitter beside the
 * framework method, so RxNaviLifecycle can publish the activity's lifecycle through
 * lifecycleSubject. Start-up callbacks run the superclass before the emitter, while onPause,
 * onStop and onDestroy notify the emitter first, so listeners see the activity before the
 * framework tears it down.
 */
package com.u51.android.weexlib.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.navi.Event;
import com.trello.rxlifecycle.android.ActivityEvent;

import app.typed.TypedMarker;
import com.trello.navi.NaviComponent;
import com.trello.navi.Listener;
import com.trello.navi.internal.NaviEmitter;
import app.lifecycle.RxNaviLifecycle;
import app.tracking2.ActivityTracker;

/**
 * An activity that forwards every lifecycle callback to its NaviEmitter and reports resume,
 * pause and key events to ActivityTracker.
 */
public class NaviActivity extends AppCompatActivity implements NaviComponent {
    /**
     * Lifecycle stream built by RxNaviLifecycle from this activity's Navi events; it is set once
     * in the constructor.
     */
    public final TypedMarker<ActivityEvent> lifecycleSubject;

    public final NaviEmitter naviDelegate;

    public NaviActivity() {
        // The emitter must exist before bindActivity(this) runs, because any addListener or
        // handlesEvents call made on this during binding goes straight to naviDelegate.
        this.naviDelegate = NaviEmitter.createActivityEmitter();
        this.lifecycleSubject = RxNaviLifecycle.bindActivity(this);
    }

    @Override
    public final <T> void removeListener(Listener<T> listener) {
        this.naviDelegate.removeListener(listener);
    }

    @Override
    public final <T> void addListener(Event<T> event, Listener<T> listener) {
        this.naviDelegate.addListener(event, listener);
    }

    @Override
    public final boolean handlesEvents(Event... actions) {
        return this.naviDelegate.handlesEvents(actions);
    }

    @Override
    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.naviDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @CallSuper
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.naviDelegate.onAttachedToWindow();
    }

    @Override
    @CallSuper
    public void onBackPressed() {
        super.onBackPressed();
        this.naviDelegate.onBackPressed();
    }

    @Override
    @CallSuper
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.naviDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.naviDelegate.onCreate(savedInstanceState);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        // The emitter is notified before super.onDestroy(), so destroy listeners run while the
        // activity is still intact.
        this.naviDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.naviDelegate.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses go to ActivityTracker only; the emitter gets no key event.
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @CallSuper
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.naviDelegate.onNewIntent(intent);
    }

    @Override
    @CallSuper
    public void onPause() {
        // Pause listeners run before the framework pause; the tracker is told only after
        // super.onPause() returns.
        this.naviDelegate.onPause();
        super.onPause();
        ActivityTracker.getInstance().onActivityPause(this);
    }

    @Override
    @CallSuper
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.naviDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    @CallSuper
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.naviDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    @CallSuper
    public void onRestart() {
        super.onRestart();
        this.naviDelegate.onRestart();
    }

    @Override
    @CallSuper
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.naviDelegate.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        this.naviDelegate.onResume();
        // The tracker records the resume only after both the framework and the emitter have
        // handled it.
        ActivityTracker.getInstance().onActivityResume(this);
    }

    @Override
    @CallSuper
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.naviDelegate.onSaveInstanceState(outState);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        this.naviDelegate.onStart();
    }

    @Override
    @CallSuper
    public void onStop() {
        // As with onPause, stop listeners run before the framework stops the activity.
        this.naviDelegate.onStop();
        super.onStop();
    }
}
