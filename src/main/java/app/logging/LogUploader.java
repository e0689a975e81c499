/*
 * Two static entry points start log uploads. upload sends a LoggerParams object through
 * LogUploadRequest and logs a finish marker once the result reports it is finished. uploadZip
 * hands file data to a separate upload use case and uses the caller's own subscriber. Each writes
 * a start marker to the log first.
 */
package app.logging;

import com.google.gson.Gson;
import com.u51.loggerkit.microlog.loggerparams.LoggerParams;

import app.appinfo.LogUtil2;
import app.logging.message.LogUploadRequest;
import app.logging.message.LogUploadResult;
import rx.Subscriber;

import java.io.File;

public class LogUploader {
    public static void upload(LoggerParams params) {
        LogUtil2.logInfo("MobclickAgent_Logger_msg_", "s_" + new Gson().toJson(params));
        new LogUploadRequest(params).execute(new LoggerSubscriber<LogUploadResult>() {
            @Override
            public void onNext(LogUploadResult bean) {
                super.onNext(bean);
                // Only a finished result adds the finish marker; super.onNext has already logged
                // the delivery itself.
                if (bean.isFinished()) {
                    LogUtil2.logInfo("MobclickAgent_Logger_msg_", "f_finish");
                }
            }
        });
    }

    public static void uploadZip(int length, String log, File file, File[] files, long timestamp,
                                 Subscriber subscriber) {
        // file must be non-null, since its path is read before the request is built.
        LogUtil2.logInfo("MobclickAgent_Logger_zip_", "s_" + file.getAbsolutePath());
        new logger.upload.LogUploadUseCase(new logger.upload.LogUploadRequest(length, log, file, files, timestamp)).execute(subscriber);
    }
}
