/*
 * Hosts a Weex page in a fragment: it inflates a layout, builds a `WeexEngine` for the URL given
 * in the "weex_url" argument, and forwards the fragment's lifecycle calls to the engine. A page
 * that renders its first view before the fragment is marked loaded is paused and stopped right
 * away, through `onFirstView` and `stoppedUnseen`. `markLoaded` starts and resumes it again.
 * `reset` clears `loaded`, so a later first view is held back in the same way. `VisibilityHelper`
 * gets the pause, resume and visibility-hint calls.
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

public class WeexPageFragment extends BaseWeexFragment implements VisibilityHelper.VisibilityListener {

    public WeexEngine page;
    public View rootView;
    public String pageUrl = "";
    public VisibilityHelper visibilityHelper = new VisibilityHelper(this, this);
    /**
     * Set only by `markLoaded` and cleared by `reset`. While false, the statistics listener stops
     * the page at its first view.
     */
    public boolean loaded = false;
    // Set while the page is paused and stopped because its first view came before it was seen.
    public boolean stoppedUnseen = false;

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
            // Acts only while not loaded. Once `markLoaded` has run, first views pass through
            // untouched.
            if (!loaded && page != null) {
                page.handlePause();
                page.handleStop();
                stoppedUnseen = true;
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

    @Override
    public void reset() {
        loaded = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, `pageUrl` keeps its previous value, which is "" at first.
            pageUrl = GetAntiFraudPlugin.resolveUrl(args.getString("weex_url"));
        }
        rootView = inflater.inflate(R.layout.u51_weex_layout, container, false);
        // A view made again for the same fragment (back stack, pager) replaces the page: the
        // earlier one is destroyed first.
        if (page != null) {
            page.handleDestroy();
            stoppedUnseen = false;
        }
        // The engine loads and receives its create call before the statistics listener is
        // registered on its instance.
        page = new WeexEngine(rootView, getActivity(), pageUrl, new WeexBridgeHandler(this));
        page.load();
        page.handleCreate();
        page.getWxInstance().registerStatisticsListener(statisticsListener);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (page != null) {
            page.handleDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (page != null) {
            if (hidden) {
                page.handlePause();
            } else {
                page.handleResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (page != null) {
            page.handlePause();
        }
        visibilityHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (page != null) {
            page.handleResume();
        }
        visibilityHelper.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (page != null) {
            page.handleStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (page != null) {
            page.handleStop();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both title adjustments go through `getPage()`, so they rely on `onCreateView` having
        // made the engine. They run before the superclass sees the view.
        if (pendingPreload) {
            getPage().showErrorTitle();
        }

        if (initialPosition != 0) {
            getPage().setTitleTopMargin(initialPosition);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The helper gets the hint before the superclass does.
        visibilityHelper.setUserVisibleHint(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void markLoaded() {
        // Set before the restart check, so a later first view of this page does not stop it again.
        loaded = true;
        // A page stopped while unseen is started and resumed now that it is seen.
        if (stoppedUnseen && page != null) {
            stoppedUnseen = false;
            page.handleStart();
            page.handleResume();
        }
    }

    @Override
    public WeexEngine getPage() {
        return page;
    }
}
