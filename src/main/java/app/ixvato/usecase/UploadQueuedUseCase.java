/*
 * Uploads locally queued monitoring records in a single request and deletes them once the upload
 * succeeds. A static syncing flag lets only one run load and upload at a time. On subscription the
 * run tries to claim the flag, loads recent records from the DAO, and emits them only if there are
 * any. flatMap joins their monitoring strings into a JSON array body for the upload service, and
 * doOnNext then deletes that same batch.
 */
package app.ixvato.usecase;

import app.analytics.MonitoringRecord;
import app.ixvato.IxvaToUploader;

import com.enniu.android.welvatra.domain.UseCase;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import com.u51.android.ixvato.net.IxvaToService;


import java.util.List;


import app.welvatra.Logger;

import network.IxvaToClient;

import retrofit.client.Response;

public class UploadQueuedUseCase extends UseCase {

    /**
     * Holds the batch this run loaded, so doOnNext deletes exactly the records that were sent.
     */
    public List<MonitoringRecord> pendingEvents = null;
    public static boolean syncing;
    /**
     * Whether this run set {@link #syncing}; only such a run may clear it.
     */
    public boolean ownsSync = false;

    public UploadQueuedUseCase() {
    }

    @Override
    public Observable<Response> buildUseCaseObservable() {
        return Observable.create(new Observable.OnSubscribe<List<MonitoringRecord>>() {
            @Override
            public void call(Subscriber<? super List<MonitoringRecord>> subscriber) {
                // The flag is set here and never cleared in this class: the run that set it
                // (ownsSync) clears it through setSyncing(false) when it ends.
                if (tryStartSync()) {
                    ownsSync = true;
                    pendingEvents = IxvaToUploader.getDao().loadRecent();
                    if (pendingEvents != null && pendingEvents.size() > 0) {
                        subscriber.onNext(pendingEvents);
                        Logger.debug("IxvaTo", "查询成功");
                    } else {
                        Logger.debug("IxvaTo", "未查询到数据");
                    }
                } else {
                    Logger.debug("IxvaTo", "有任务正在执行，退出当前任务");
                }


                // Completes in every branch, so a run that is skipped or finds no records ends
                // without emitting anything or uploading.
                subscriber.onCompleted();
            }
        })
                .flatMap(new Func1<List<MonitoringRecord>, Observable<Response>>() {
                    @Override
                    public Observable<Response> call(List<MonitoringRecord> monitoringRecords) {
                        IxvaToService ixvaToService = IxvaToClient.getInstance().createRetrofitService(IxvaToService.class);
                        StringBuilder jsonData = new StringBuilder("[");
                        // Joins all records except the last with commas, then appends the last one
                        // and "]"; records "{a}" and "{b}" give "[{a},{b}]". This step is only
                        // reached with a non-empty list.
                        for (int i = 0; i < monitoringRecords.size() - 1; i++) {
                            jsonData.append(monitoringRecords.get(i).getMonitoring()).append(",");
                        }
                        jsonData.append(monitoringRecords.get(monitoringRecords.size() - 1).getMonitoring()).append("]");
                        return ixvaToService.uploadMonitorings(jsonData.toString());
                    }
                })
                .doOnNext(new Action1<Response>() {
                    @Override
                    public void call(Response response) {

                        Logger.debug("IxvaTo", "上传成功");
                        // Deletion runs only after the service returns a Response; a failed upload
                        // leaves the records queued.
                        if (pendingEvents != null) {
                            IxvaToUploader.getDao().deleteRecords(pendingEvents);
                            Logger.debug("IxvaTo", "删除成功");
                        }


                    }
                });
    }

    /**
     * Checks and sets the flag under the class lock, so two concurrent subscriptions cannot both
     * start.
     */
    private static synchronized boolean tryStartSync() {
        if (syncing) {
            return false;
        }
        syncing = true;
        return true;
    }

    public static synchronized boolean isSyncing() {
        return syncing;
    }

    public static synchronized void setSyncing(boolean syncing) {
        UploadQueuedUseCase.syncing = syncing;
    }

}
