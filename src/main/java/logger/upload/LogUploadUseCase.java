/*
 * Uploads a log archive and, on a success status, reports it as an analytics event.
 * buildUseCaseObservable creates a long-timeout UploadZipService against the inherited
 * fallbackUrl, sends the request's parts and maps the Retrofit Response to an UploadResult. On
 * success it calls triggerReport and then deleteFiles. triggerReport builds an event with the
 * user, timestamp, a per-day packet counter, the file's MD5 and size, queues it with
 * LoggerManager, and stores the counter and day string in SendRecordStore for the next call.
 */
package logger.upload;

import android.content.Context;

import app.appinfo.LogUtil2;
import app.appinfo.LoggerManager;
import app.logging.ApiConfig;
import app.welvatra.HttpStatusChecker;
import app.network.service.CustomEndpointService;
import app.userinfo.CommonParams;

import com.u51.loggerkit.microlog.api.uploadzip.UploadZipService;
import com.u51.loggerkit.microlog.loggerparams.LoggerParams;
import com.u51.loggerkit.microlog.loggerparams.LoggerParamsBuilder;
import com.u51.loggerkit.microlog.utils.Md5Util;
import com.u51.loggerkit.microlog.utils.SendRecordStore;

import rx.Observable;
import rx.functions.Func1;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;


import retrofit.client.Response;

public class LogUploadUseCase extends ApiConfig {
    public LogUploadRequest request;

    public LogUploadUseCase(LogUploadRequest request) {
        this.request = request;
    }

    @Override
    public Observable<UploadResult> buildUseCaseObservable() {
        // fallbackUrl and ParamInterceptor come from ApiConfig; the long-timeout service suits
        // large archive bodies.
        UploadZipService service = CustomEndpointService
                .create(fallbackUrl, new ApiConfig.ParamInterceptor()).createLongTimeOutService(UploadZipService.class);

        // Arguments must stay in the order of the UploadZipService method's parameters, since they
        // are positional parts.
        return service.uploadZipFile(request.getSign(), request.getAppKey(), request.getProduct(),
                request.getVersion(), request.getType(), request.getSource(), request.getUserId(), request.getFile()).map(new Func1<Response, UploadResult>() {
            @Override
            public UploadResult call(Response response) {
                UploadResult result = new UploadResult();
                // A null response keeps the default false result and is logged as status -1.
                if (response != null) {
                    int status = response.getStatus();
                    LogUtil2.logInfo("MobclickAgent_Logger_zip_", "r_" + status);
                    if (HttpStatusChecker.isSuccessCode(status)) {
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                    // The report runs first because it reads the uploaded file for its MD5, and
                    // deleteFiles may remove that file if it is also in the files list.
                    if (result.getSuccess() && request != null) {
                        triggerReport();
                        request.deleteFiles();
                        LogUtil2.logInfo("MobclickAgent_Logger_zip_", "f_" + request.getFile().fileName());
                    }
                } else {
                    LogUtil2.logInfo("MobclickAgent_Logger_zip_", "r_-1");
                }
                return result;
            }
        });
    }

    /**
     * Called only after a success status, so each report counts one delivered package.
     */
    public final void triggerReport() {
        Map<String, Object> eventContent = new HashMap<>();
        eventContent.put("userid", CommonParams.getUserName());
        eventContent.put("timestamp", request.timestamp);

        // The fixed-width yyyyMMdd form makes string comparison follow day order, using the
        // default time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(request.timestamp);
        int number;
        Context context = app.appctx.LoggerManager.getContext();
        int count = SendRecordStore.getLastSendPackagesCount(context);
        String sendTime = SendRecordStore.getLastSendPackagesTime(context);
        String nowString = dateFormat.format(date);
        // The counter restarts on a new day, otherwise it keeps counting up
        if (nowString.compareTo(sendTime) > 0) {
            // For example, a stored count of 3 gives 1 when the timestamp's day string sorts after
            // the stored one, and 4 when it is the same day or earlier.
            number = 1;
        } else {
            number = count + 1;
        }
        eventContent.put("sendpackagesCnt", number);
        // Hashes the same file that was sent as the upload part.
        eventContent.put("md5", Md5Util.computeFileMd5Hex(request.getFile().file()));
        eventContent.put("size", request.size);

        // The event carries the id "P0000" and name "after_ut_zipfile_sent", and the retention
        // entity holds eventContent.
        LoggerParams data = LoggerParamsBuilder.create()
                .setTSource("1")
                .setEvents(new LoggerParams.ContentEntity.EventsEntity(
                        "P0000", "after_ut_zipfile_sent", null, null, null
                )).setRetention(new LoggerParams.ContentEntity.RetentionEntity(eventContent, null)).build();
        LoggerManager.getInstance().enqueue(true, data);
        LogUtil2.logInfo("MobclickAgent_Logger_zip_", "sent_zip_message" + data.toString());
        // The counter and day are stored only after queueing, so the next report continues from
        // this number.
        SendRecordStore.setLastSendPackagesCount(context, number);
        SendRecordStore.setLastSendPackagesTime(context, nowString);
    }
}
