/*
 * Hosts a Weex page whose engine is built only when the fragment is marked loaded, not when its
 * view is created. Pause, resume and visibility hints go to VisibilityHelper. markLoaded builds
 * the engine on its first call and then starts and resumes it, while reset pauses and stops it.
 * The engine is destroyed and dropped with the view, so a later markLoaded builds a new one
 * against the new root view.
 */
package app.weex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.taobao.weex.IWXStatisticsListener;
import com.u51.android.jsbridgeweb.util.GetAntiFraudPlugin;
import com.u51.android.weexlib.R;

import weex.hybrid.WeexBridgeHandler;
import app.weex.WeexEngine;
import weexvisibility.VisibilityHelper;

public class LazyWeexFragment extends BaseWeexFragment implements VisibilityHelper.VisibilityListener {

    public WeexEngine page;
    public View rootView;
    public VisibilityHelper visibilityHelper = new VisibilityHelper(this, this);
    public String pageUrl = "";
    /**
     * Set by markLoaded and cleared by reset; read by the first-view callback.
     */
    public boolean loaded = false;

    public IWXStatisticsListener statisticsListener = new IWXStatisticsListener() {
        @Override
        public void onException(String errCode, String module, String msg) {
            // ignore
        }

        @Override
        public void onFirstScreen() {
            // ignore
        }

        @Override
        public void onFirstView() {
            // If reset cleared loaded before the page first rendered, the page is paused and
            // stopped again.
            if (!loaded && page != null) {
                page.handlePause();
                page.handleStop();
            }
        }

        @Override
        public void onHeadersReceived() {
            // ignore
        }

        @Override
        public void onHttpFinish() {
            // ignore
        }

        @Override
        public void onHttpStart() {
            // ignore
        }

        @Override
        public void onJsFrameworkReady() {
            // ignore
        }

        @Override
        public void onJsFrameworkStart() {
            // ignore
        }

        @Override
        public void onSDKEngineInitialize() {
            // ignore
        }
    };

    @Override
    public View getContentView() {
        return rootView;
    }

    /**
     * Needs rootView from onCreateView. The pendingPreload and initialPosition title settings are
     * applied here because no engine exists when the view is created.
     */
    public final void createPageIfNeeded() {
        if (page == null) {
            page = new WeexEngine(rootView, getActivity(), pageUrl, new WeexBridgeHandler(this));
            page.load();

            if (pendingPreload) {
                page.showErrorTitle();
            }

            if (initialPosition != 0) {
                page.setTitleTopMargin(initialPosition);
            }

            page.handleCreate();
            page.getWxInstance().registerStatisticsListener(statisticsListener);
        }
    }

    @Override
    public void reset() {
        loaded = false;
        if (page != null) {
            page.handlePause();
            page.handleStop();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The weex_url argument passes through GetAntiFraudPlugin.resolveUrl; without
            // arguments pageUrl stays empty.
            pageUrl = GetAntiFraudPlugin.resolveUrl(args.getString("weex_url"));
        }
        rootView = inflater.inflate(R.layout.u51_weex_layout, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (page != null) {
            page.handleDestroy();
            // Nulling the field lets createPageIfNeeded build a fresh engine for a recreated view.
            page = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        visibilityHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        visibilityHelper.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibilityHelper.setUserVisibleHint(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void markLoaded() {
        // loaded is set before the engine exists, so onFirstView does not pause a page that is
        // being shown.
        loaded = true;
        createPageIfNeeded();
        if (page != null) {
            page.handleStart();
            page.handleResume();
        }
    }

    @Override
    public WeexEngine getPage() {
        return page;
    }
}
