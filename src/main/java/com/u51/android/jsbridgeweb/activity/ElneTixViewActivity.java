package com.u51.android.jsbridgeweb.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.bridge.BridgePresenter;
import elnetix.SimpleHybridFragment;

/**
 * The H5 screen: one SimpleHybridFragment (EnNiuWebView under HybridNaviBar) showing the page of
 * the extras hybrid_title and hybrid_url. controller is the page's BridgePresenter.
 */
public class ElneTixViewActivity extends FragmentActivity {

    public SimpleHybridFragment fragment;
    public BridgePresenter controller;
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("hybrid_url");
        fragment = new SimpleHybridFragment();
        Bundle args = new Bundle();
        args.putString("hybrid_title", getIntent().getStringExtra("hybrid_title"));
        args.putString("hybrid_url", url);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        controller = fragment.presenter;
    }

    /** The page's load progress (0-100). */
    public void onPageProgress(int progress) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of plugin-started screens come here when the plugin started them on the activity.
        if (fragment.presenter != null && fragment.presenter.waitingPlugin != null) {
            fragment.presenter.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
