package com.enniu.android.welvatra.domain;

import com.enniu.android.welvatra.data.bean.GuanJiaRestErrorsV2;

import rx.Subscriber;

/**
 * A subscriber whose errors arrive in onFailure together with the server's error body, or null
 * when there is none.
 */
public abstract class WelvaTraSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        onFailure(e, RestErrorParser.parseErrors(e));
    }

    public void onFailure(Throwable e, GuanJiaRestErrorsV2 errors) {
    }
}
