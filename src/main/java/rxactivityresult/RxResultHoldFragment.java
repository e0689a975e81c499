package rxactivityresult;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import activityresult.ActivityResult;
import activityresult.ResultHolder;
import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * The headless result holder for a plain Activity or a framework Fragment (the
 * androidx one is activityresult.ResultHolderFragment): it receives onActivityResult and hands
 * the result on once the host has resumed.
 */
public class RxResultHoldFragment extends Fragment implements ResultHolder {

    public static final String TAG = "RxResultHoldFragment";
    private ActivityResult pendingResult;
    private final PublishSubject<ActivityResult> resultSubject = PublishSubject.create();
    private final BehaviorSubject<Boolean> readySubject = BehaviorSubject.create();

    public static RxResultHoldFragment attach(FragmentManager fragmentManager) {
        RxResultHoldFragment fragment = new RxResultHoldFragment();
        fragmentManager.beginTransaction().add(fragment, TAG).commit();
        return fragment;
    }

    @Override
    public void startActivity(Intent intent) {
        startActivityForResult(intent, 100);
    }

    @Override
    public Observable<ActivityResult> results() {
        return resultSubject.asObservable();
    }

    @Override
    public Observable<Boolean> ready() {
        return readySubject.asObservable();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        readySubject.onNext(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pendingResult = new ActivityResult(resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingResult != null) {
            resultSubject.onNext(pendingResult);
            pendingResult = null;
            resultSubject.onCompleted();
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
