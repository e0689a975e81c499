/*
 * A use case whose observable is a GET of /time on the default Retrofit service.
 */
package request;

import com.enniu.android.welvatra.domain.UseCase;
import com.enniu.android.welvatra.time.ServerTimeBean;

import app.network.service.DefaultRetrofitService;

import retrofit.http.GET;
import rx.Observable;

/**
 * Asks the service host for its clock (WelvaTraManager.syncServerTime).
 */
public class ServerTimeRequest extends UseCase<ServerTimeBean> {

    public interface ServerTimeService {
        @GET("/time")
        Observable<ServerTimeBean> getServerTime();
    }

    @Override
    public Observable<ServerTimeBean> buildUseCaseObservable() {
        // The service interface is built on each call, so the request goes out when the observable
        // is subscribed.
        return DefaultRetrofitService.getInstance().createRetrofitService(ServerTimeService.class).getServerTime();
    }
}
