/*
 * Counts cached tracking events and uploads the queue once enough have accumulated. insertRecord
 * caches a payload through CacheEventUseCase. On success it raises the static pendingCount and
 * compares it with uploadThreshold, and reaching the threshold runs UploadQueuedUseCase, whose
 * success resets the count. The upload callbacks clear the syncing flag on UploadQueuedUseCase.
 * reportRealtime sends one payload directly without touching the count, and buildRequest,
 * getDatabase and getDao supply device details and storage access.
 */
package app.ixvato;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.DeviceUtils;
import com.u51.android.ixvato.db.IxvaToDatabase;

import app.analytics.DeviceInfo;
import app.analytics.TrackingPayload;
import monitoring.MonitoringDao;
import app.ixvato.usecase.CacheEventUseCase;
import app.ixvato.usecase.UploadEventUseCase;
import app.ixvato.usecase.UploadQueuedUseCase;
import app.logging.Logger;
import app.params.ParamsUtils;
import com.enniu.android.welvatra.domain.WelvaTraSubscriber;
import app.userinfo.CommonParams;

public class IxvaToUploader {

    /**
     * With the default of 30, the 30th successful insert brings pendingCount to 30 and starts an
     * upload.
     */
    public static int uploadThreshold = 30; // 每 30 条触发一次上传

    /**
     * 当前内存缓存事件数量
     */
    public static int pendingCount = 0;

    public static String errorMessage = null;

    /**
     * browser名称
     */
    public static String browserName = "Chromium";

    public static void onInsertSucceeded() {

        increment();
    }

    public static void increment() {
        pendingCount++;
    }

    public static void onRecordCompleted() {

        checkUploadThreshold();
    }

    /**
     * 检查是否达到上传阈值并触发上传
     */
    public static void checkUploadThreshold() {
        // Uses >= rather than ==, so if an upload does not reset the count and it stays at 30, the
        // 31st insert tries again.
        if (getPendingCount() >= uploadThreshold) {

            uploadCompositeTask();
        }
    }

    /**
     * 返回当前内存缓存事件数量
     */
    public static int getPendingCount() {

        return pendingCount;
    }

    /**
     * 上报综合任务
     */
    public static void uploadCompositeTask() {

        // One use case per run; the callbacks read its ownsSync field and clear the static syncing
        // flag on UploadQueuedUseCase.
        final UploadQueuedUseCase useCase = new UploadQueuedUseCase();
        useCase.execute(new WelvaTraSubscriber() {

            @Override
            public void onCompleted() {

                Logger.log("IxvaTo", "上传综合任务 Completed");
                // A run skipped because another was syncing leaves that run's flag alone.
                if (useCase.ownsSync) {
                    UploadQueuedUseCase.setSyncing(false);
                }
            }

            @Override
            public void onError(Throwable e) {

                Logger.log("IxvaTo", "上传综合任务失败");
                UploadQueuedUseCase.setSyncing(false);
            }

            @Override
            public void onNext(Object result) {

                Logger.log("IxvaTo", "上传综合任务成功");
                // Only a successful emission resets pendingCount. onCompleted and onError leave
                // the count as it was, so the threshold check keeps firing on later inserts.
                UploadQueuedUseCase.setSyncing(false);
                onUploadFinished();
            }
        });
    }

    /**
     * 上传完成，重置内存缓存
     */
    public static void onUploadFinished() {

        resetPendingCount();
    }

    public static void insertRecord(TrackingPayload payload) {

        // Caching errors are swallowed, and the count rises only in onNext, so a failed insert
        // never moves the count toward an upload.
        CacheEventUseCase useCase = new CacheEventUseCase(payload);
        useCase.execute(new WelvaTraSubscriber() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object result) {

                // Order matters: the count must be raised before onRecordCompleted compares it
                // with uploadThreshold.
                onInsertSucceeded();
                Logger.log("IxvaTo", "插入数据成功");
                onRecordCompleted();
            }
        });
    }

    public static void reportRealtime(TrackingPayload payload) {

        // Sends this one payload straight away; success or failure is only logged.
        UploadEventUseCase useCase = new UploadEventUseCase(payload);
        useCase.execute(new WelvaTraSubscriber() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

                Logger.log("IxvaTo", "实时上报数据失败");
            }

            @Override
            public void onNext(Object result) {

                Logger.log("IxvaTo", "实时上报数据成功");
            }
        });
    }

    /**
     * 重置缓存事件数量
     */
    public static void resetPendingCount() {

        pendingCount = 0;
    }

    @NonNull
    public static DeviceInfo buildRequest(String eventId) {

        // The OS is fixed to Android. Every other field is read from CommonParams, DeviceUtils or
        // ParamsUtils at call time, and eventId is passed through.
        return new DeviceInfo.DeviceInfoBuilder()
                .withDeviceToken(CommonParams.getDeviceKey())
                .withOs("Android")
                .withOsVersion(CommonParams.getSystemVersion())
                .withDeviceModel(CommonParams.getModel())
                .withDeviceVendor(DeviceUtils.getManufacturer())
                .withAppId(CommonParams.getAppId())
                .withAppVersion(CommonParams.getVersion())
                .withChannel(CommonParams.getChannel())
                .withUserId(CommonParams.getUserName())
                .withNetType(CommonParams.getNetworkType())
                .withCarrier(ParamsUtils.getNetworkOperatorName(CommonParams.getApplication()))
                .withLocLog(CommonParams.getLongitude())
                .withLocLat(CommonParams.getLatitude())
                .withLocProvince(CommonParams.getProvince())
                .withLocCity(CommonParams.getCity())
                .withEventId(eventId)
                .build();
    }

    public static IxvaToDatabase getDatabase() {

        // Gets the database through its getInstance, using the application from CommonParams.
        return IxvaToDatabase.getInstance(CommonParams.getApplication());
    }

    public static MonitoringDao getDao() {

        return getDatabase().getMonitoringDao();
    }
}
