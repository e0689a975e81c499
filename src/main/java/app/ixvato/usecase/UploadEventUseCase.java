package app.ixvato.usecase;

import app.analytics.TrackingPayload;

import com.enniu.android.welvatra.domain.e_2;
import com.u51.android.coreutil.util.GsonUtils;
import com.u51.android.ixvato.net.IxvaToService;

import gk.d_2;
import gk.j_2;

import kk.n_2;

import network.IxvaToClient;

import retrofit.client.Response;

/**
 * Uploads one payload right away. It is wrapped in "[...]" so the request has the same array form
 * as the batch upload.
 */
public class UploadEventUseCase extends e_2 {

    /**
     * 埋点数据
     */
    public TrackingPayload monitorData;

    public UploadEventUseCase(TrackingPayload monitorData) {
        this.monitorData = monitorData;
    }

    @Override
    public d_2<Response> buildUseCaseObservable() {
        return d_2.c(new d_2.a_2<String>() {
            @Override
            public void call(j_2<? super String> subscriber) {
                String json = GsonUtils.toJson(monitorData, false);
                subscriber.onNext("[" + json + "]");
                subscriber.onCompleted();
            }
        }).m(new n_2<String, d_2<Response>>() {
            @Override
            public d_2<Response> call(String json) {
                IxvaToService ixvaToService = IxvaToClient.getInstance().createRetrofitService(IxvaToService.class);
                return ixvaToService.uploadMonitorings(json);
            }
        });
    }
}
