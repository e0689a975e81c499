/*
 * Stores one tracking payload for later upload. When subscribed, it serializes the payload with
 * Gson, wraps the JSON and the current time in a MonitoringRecord, inserts it through the
 * uploader's DAO, then emits true and completes.
 */
package app.ixvato.usecase;

import app.analytics.MonitoringRecord;
import app.analytics.TrackingPayload;
import app.ixvato.IxvaToUploader;

import com.enniu.android.welvatra.domain.UseCase;
import rx.Subscriber;
import rx.Observable;
import com.google.gson.Gson;


import app.welvatra.Logger;

public class CacheEventUseCase extends UseCase {

    /**
     * 埋点数据
     */
    public TrackingPayload monitorData;

    public CacheEventUseCase(TrackingPayload monitorData) {
        this.monitorData = monitorData;
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The work runs at subscription time, so nothing is stored until something
                // subscribes.
                String json = new Gson().toJson(CacheEventUseCase.this.monitorData);
                MonitoringRecord record = new MonitoringRecord(json, System.currentTimeMillis());
                Logger.debug("IxvaTo", json);
                IxvaToUploader.getDao().insertRecords(record);

                // The value is always true; it only signals that insertRecords returned.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }


}
