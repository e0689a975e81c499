/*
 * Builds an observable that loads the whitelist through a Retrofit-created service and caches it.
 * The service is created when the observable is built, while the blocking getWhiteList call runs
 * only on subscription. The call's result is emitted and completed, then saved as JSON under the
 * key whiteList. An exception from the call goes to onError.
 */
package app.whitelist;

import com.enniu.android.welvatra.domain.UseCase;
import com.u51.android.jsbridgeweb.Hybrid;
import com.u51.android.jsbridgeweb.util.HybridCacheUtil;
import com.u51.android.jsbridgeweb.whitelist.GetWhiteListService;

import app.network.service.DefaultRetrofitService;
import rx.Observable;
import rx.Subscriber;

public class WhiteListUseCase extends UseCase {

    @Override
    public Observable<WhiteList> buildUseCaseObservable() {
        final GetWhiteListService service = DefaultRetrofitService.getInstance().createRetrofitService(GetWhiteListService.class);
        return Observable.create(new Observable.OnSubscribe<WhiteList>() {
            @Override
            public void call(Subscriber<? super WhiteList> subscriber) {
                try {
                    WhiteList whiteList = service.getWhiteList();
                    subscriber.onNext(whiteList);
                    subscriber.onCompleted();
                    // Caching happens after the subscriber has received the value and completion,
                    // and only when a device info provider can supply a Context.
                    if (Hybrid.getHybridDeviceInfoProvider() != null) {
                        HybridCacheUtil.putHybridCache(Hybrid.getHybridDeviceInfoProvider().getContext(), "whiteList", whiteList.toString());
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

}
