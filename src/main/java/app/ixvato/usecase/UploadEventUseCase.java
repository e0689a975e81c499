/*
 * Sends one payload straight away without storing it. When subscribed, it serializes the payload
 * to JSON, wraps it as a one-element array, and flatMaps that into the Retrofit upload call, whose
 * Response becomes the result.
 */
package app.ixvato.usecase;

import app.analytics.TrackingPayload;

import com.enniu.android.welvatra.domain.UseCase;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import com.google.gson.Gson;
import com.u51.android.ixvato.net.IxvaToService;



import network.IxvaToClient;

import retrofit.client.Response;

public class UploadEventUseCase extends UseCase {

    /**
     * 埋点数据
     */
    public TrackingPayload monitorData;

    public UploadEventUseCase(TrackingPayload monitorData) {
        this.monitorData = monitorData;
    }

    @Override
    public Observable<Response> buildUseCaseObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String json = new Gson().toJson(monitorData);
                // The brackets give the request the same array shape as the batches
                // UploadQueuedUseCase builds; for example, {"a":1} becomes [{"a":1}].
                subscriber.onNext("[" + json + "]");
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<String, Observable<Response>>() {
            @Override
            public Observable<Response> call(String json) {
                // A new service is created for each subscription.
                IxvaToService ixvaToService = IxvaToClient.getInstance().createRetrofitService(IxvaToService.class);
                return ixvaToService.uploadMonitorings(json);
            }
        });
    }
}
