/*
 * Fragment base that inflates the layout from getLayoutRes, creates a progress dialog in onCreate,
 * and reports each resume and pause to LoggerManager under logTag. When arguments exist, they are
 * passed to super.onCreate in place of the saved state. The root view consumes every touch.
 * Helpers finish the host activity with a result, find views once the view exists, and log events
 * under the tag.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import app.appctx.LoggerManager;
import app.json.ToastUtil;

public abstract class BaseFragment extends Fragment {
    public ProgressDialog progressDialog;
    public abstract int getLayoutRes();
    public String logTag;

    public boolean destroyed;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args =  getArguments();
        if(args != null){
            // super.onCreate then reads the arguments bundle as the saved state, even when a real
            // saved state exists.
            savedInstanceState = args;
        }

        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(getActivity());
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }


    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    public View findView(@IdRes int id){
        // getView is null before onCreateView and after the view is destroyed, so callers then get
        // null.
        if(getView () != null){
            return getView().findViewById(id);
        }
        return null;
    }

    public String getLogTag(){
        return logTag;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the root, so touches do not fall through
                // to views lying under this fragment.
                return true;
            }
        });


    }

    public void finishWithOk(){
        Activity activity = getActivity();
        // getActivity is null once the fragment is detached, so nothing is finished.
        if(activity == null){
            return;
        }

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public void finishWithCanceled(){
        Activity activity = getActivity();
        if(activity == null){
            return;
        }
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    public final void showMessage(String what){
        if(getActivity() == null) return;

        // Forwards the text and the activity to LoggerManager.onPause; this fragment's onPause
        // calls it with logTag.
        LoggerManager.onPause(getActivity(), what);
    }

    public final void showToast(String what){
        if(getActivity() == null) return;

        // Forwards the text and the activity to LoggerManager.onResume; this fragment's onResume
        // calls it with logTag.
        LoggerManager.onResume(getActivity(), what);
    }

    public void showToastRes(@StringRes int messageId){
        ToastUtil.showToast(getContext(), messageId);
    }

    public BaseFragment setLogTag(String logTag) {
        this.logTag = logTag;
        return this;
    }

    public void logEvent(String pageId, String eventId){
        LoggerManager.getInstance().logEventPage(pageId, eventId);
    }

    public final void logEventWithTag(String eventId){
        // Passes null as the page id when setLogTag was never called.
        logEvent(getLogTag(), eventId);
    }

    @Override
    public void onResume() {
        super.onResume();
        showToast(logTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        showMessage(logTag);
    }
}
