package app.ixvato.usecase;

import app.analytics.MonitoringRecord;
import app.analytics.TrackingPayload;
import app.ixvato.IxvaToUploader;

import com.enniu.android.welvatra.domain.d_2;
import com.u51.android.coreutil.util.GsonUtils;

import gk.j_2;

import log.Logger;

/**
 * Serializes the payload and stores it with the current time for a later batch upload. It emits
 * true once the insert returns.
 */
public class CacheEventUseCase extends d_2 {

    /**
     * 埋点数据
     */
    public TrackingPayload monitorData;

    public CacheEventUseCase(TrackingPayload monitorData) {
        this.monitorData = monitorData;
    }

    @Override
    public gk.d_2<Boolean> buildUseCaseObservable() {
        return gk.d_2.c(new gk.d_2.a_2<Boolean>() {
            @Override
            public void call(j_2<? super Boolean> subscriber) {
                String json = GsonUtils.toJson(CacheEventUseCase.this.monitorData, false);
                MonitoringRecord record = new MonitoringRecord(json, System.currentTimeMillis());
                Logger.debug("IxvaTo", json);
                IxvaToUploader.getDao().insert(record);

                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }


}
