/*
 * Acts as an invisible host screen for third-party login and share callbacks. onCreate makes the
 * window translucent and copies four share strings from the launching intent into the public
 * fields. The getters hand those fields back null-safe, so subclasses that call super.onCreate
 * first can build share requests from them. Key presses, pause and resume are reported to the
 * ActivityTracker singleton, and the main-thread handler is there for subclasses to post delayed
 * work.
 */
package com.u51.android.sharesdk.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.tracking2.ActivityTracker;

/**
 * 接收第三方登录授权和分享后回调的中间Activity
 */
public class BaseProxyActivity extends AppCompatActivity {

    /**
     * 主线程hanlder
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 分享标题
     */
    public String title = "";

    /**
     * 分享内容概要
     */
    public String desc = "";

    /**
     * url
     */
    public String url = "";

    /**
     * 分享图片url
     */
    public String imgUrl = "";

    /**
     * 字符串空对象转""
     */
    public final String emptyIfNull(String str) {
        // Returns the argument unchanged unless it is null, in which case it returns "".
        return str != null ? str : "";
    }

    /**
     * 返回内容概要
     */
    public String getDesc() {
        // The field may hold null after onCreate, so every getter goes through emptyIfNull rather
        // than returning the field directly.
        return emptyIfNull(desc);
    }

    /**
     * 返回分享图片url
     */
    public String getImgUrl() {
        return emptyIfNull(imgUrl);
    }

    /**
     * 返回分享标题
     */
    public String getShareTitle() {
        return emptyIfNull(title);
    }

    /**
     * 返回url
     */
    public String getUrl() {
        return emptyIfNull(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both translucent flags are set before setContentView, so the content can draw behind the
        // status and navigation bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // The only content is an empty full-size FrameLayout, so the activity shows nothing of its
        // own.
        FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(container);
        Intent data = getIntent();
        if (data != null) {
            // getStringExtra returns null for a missing extra, which replaces the "" initial
            // value; the getters turn it back into "".
            title = data.getStringExtra("KEY_TITLE");
            desc = data.getStringExtra("KEY_DESC");
            url = data.getStringExtra("KEY_URL");
            imgUrl = data.getStringExtra("KEY_IMGURL");

        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is reported before the default handling, which still runs and decides the
        // return value.
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.getInstance().onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.getInstance().onActivityResume(this);
    }
}
