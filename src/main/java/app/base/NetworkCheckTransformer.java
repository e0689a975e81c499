/*
 * Fails a request early with NetworkBreakException when the device has no connection.
 */
package app.base;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

import com.u51.android.constant.exception.NetworkBreakException;

import rx.Observable;

public class NetworkCheckTransformer<T> implements Observable.Transformer<T, T> {

    public Context context;

    public NetworkCheckTransformer(Context context) {
        this.context = context;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        // Checked once, when the transformer is applied, not on each subscription. When offline,
        // the source is never subscribed.
        if (NetworkUtils.isConnected()) {
            return observable;
        } else {
            return Observable.error(new NetworkBreakException());
        }
    }
}
