package com.u51.android.u51usersdk.ui.risk;

import android.content.Intent;

import com.u51.android.u51usersdk.model.bean.risk.RiskHttpException;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;

import app.base.SchedulerTransformer;
import transform.LoginTransformer;
import rx.Observable;
import rx.functions.Func1;

/**
 * For a call that may meet a risk check: getSubscriber() turns the call's errors into
 * BaseHttpException; a RiskHttpException instead opens the risk steps from the host's fragment
 * (when the host allows it), and the ticket of the passed check arrives at onTicketReceived,
 * where the subclass repeats its call. The host forwards its activity results here.
 * Its answers arrive on the main thread.
 */
public abstract class RiskErrorHandler<T> implements ActivityResultListener {
    public RiskVerifyHost verifyHost;
    public RiskVerifyHelper verifyHelper;

    public RiskErrorHandler(RiskVerifyHost verifyHost) {
        this.verifyHost = verifyHost;
    }

    public abstract void onTicketReceived(String ticket);

    public Observable.Transformer<T, T> getSubscriber() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.compose(new SchedulerTransformer<T>()).compose(new LoginTransformer<T>())
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                            @Override
                            public Observable<? extends T> call(Throwable e) {
                                if (e instanceof RiskHttpException && ((RiskHttpException) e).getRiskResponse() != null
                                        && verifyHost.canLaunchVerify()) {
                                    verifyHelper = new RiskVerifyHelper(verifyHost.getFragment());
                                    verifyHelper.setResultCallback(new RiskVerifyHelper.ResultCallback() {
                                        @Override
                                        public void onVerified(RiskResult result) {
                                            onTicketReceived(result.getTicket());
                                        }
                                    });
                                    verifyHelper.startVerifyForResult(((RiskHttpException) e).getRiskResponse());
                                    return Observable.empty();
                                }
                                return Observable.error(e);
                            }
                        });
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (verifyHelper != null) {
            verifyHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
