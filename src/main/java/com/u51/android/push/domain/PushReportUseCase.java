/*
 * Reports a push open event by serializing the report model to JSON and posting it as the request
 * body through the shared ApiClient service.
 */
package com.u51.android.push.domain;

import com.enniu.android.welvatra.domain.UseCase;
import rx.Observable;
import com.blankj.utilcode.util.GsonUtils;
import com.u51.android.push.model.PushReportModel;

import network.api.ApiClient;


public class PushReportUseCase extends UseCase {

    public PushReportModel report;

    public PushReportUseCase(PushReportModel report) {
        this.report = report;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // The request goes out only when the returned observable is subscribed.
        return ApiClient.getInstance()
                .createRetrofitService(PushService.class)
                .pushReport(GsonUtils.toJson(report));
    }
}
