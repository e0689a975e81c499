/*
 * Posts one logger record to the log server and reports whether it was accepted.
 * buildUseCaseObservable builds a fresh Retrofit service on every call, so each build sends the
 * params held at that moment.
 */
package app.logging.message;

import com.u51.loggerkit.microlog.loggerparams.LoggerParams;

import app.logging.ApiConfig;
import app.network.service.CustomEndpointService;
import app.welvatra.HttpStatusChecker;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import rx.Observable;
import rx.functions.Func1;

/**
 * Sends one record at once (realtime): POST {fallbackUrl}/manager/v3/msg with the record as JSON,
 * send_time and service in the query.
 */
public class LogUploadRequest extends ApiConfig {
    public LoggerParams params;

    public LogUploadRequest(LoggerParams params) {
        this.params = params;
    }

    public interface MsgService {
        @POST("/manager/v3/msg")
        Observable<Response> send(@Body LoggerParams params);
    }

    @Override
    public Observable<LogUploadResult> buildUseCaseObservable() {
        // The base url is the inherited fallbackUrl, and a new client is made for each build;
        // nothing is cached between builds.
        MsgService service = CustomEndpointService.create(fallbackUrl, new ApiConfig.ParamInterceptor())
                .createRetrofitService(MsgService.class);
        return service.send(params).map(new Func1<Response, LogUploadResult>() {
            @Override
            public LogUploadResult call(Response response) {
                LogUploadResult result = new LogUploadResult();
                // Only the status code is read and turned into the flag; map does not touch
                // errors, so a failure before any response reaches the subscriber's onError.
                result.finished = HttpStatusChecker.isSuccessCode(response.getStatus());
                return result;
            }
        });
    }
}
