/*
 * Launches an activity for a result from a view-less fragment and hands the result to Rx
 * subscribers. `attach` adds the fragment, `onAttach` signals readiness through `ready()`, and
 * `startActivity` launches the intent. `onActivityResult` only stores the result; `onResume` then
 * emits it on `results()`, completes that stream and removes the fragment.
 */
package activityresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class ResultHolderFragment extends Fragment implements ResultHolder {

    public static final String TAG = "qk.f";
    /**
     * Filled by `onActivityResult` and emitted and cleared in `onResume`; null means there is
     * nothing to deliver.
     */
    public ActivityResult pendingResult;
    /**
     * A PublishSubject, so a subscriber gets only results emitted after it subscribes.
     */
    public final PublishSubject<ActivityResult> resultSubject = PublishSubject.create();
    /**
     * A BehaviorSubject, so a later subscriber still gets the signal already sent.
     */
    public final BehaviorSubject<Boolean> readySubject = BehaviorSubject.create();

    public static ResultHolderFragment attach(FragmentManager fragmentManager) {
        ResultHolderFragment fragment = new ResultHolderFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added with no container view, under `TAG`; `commit` runs later, so callers can wait on
        // `ready()` before `startActivity`.
        transaction.add(fragment, TAG);
        transaction.commit();
        return fragment;
    }

    @Override
    public void startActivity(Intent intent) {
        // The request code is always 100, and `onActivityResult` ignores it.
        startActivityForResult(intent, 100);
    }

    @Override
    public Observable<ActivityResult> results() {
        return resultSubject.asObservable();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Emission waits until `onResume`.
        pendingResult = new ActivityResult(resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        markReady(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so `pendingResult` and both subjects outlive a configuration change.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingResult != null) {
            resultSubject.onNext(pendingResult);
            pendingResult = null;
            // Completing after one result, then removing the fragment, makes each instance deliver
            // at most one result.
            resultSubject.onCompleted();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public Observable<Boolean> ready() {
        return readySubject.asObservable();
    }

    public final void markReady(Context context) {
        readySubject.onNext(true);
    }
}
