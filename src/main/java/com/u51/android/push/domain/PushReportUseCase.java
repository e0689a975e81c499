package com.u51.android.push.domain;

import com.enniu.android.welvatra.domain.ExitAppPlugin;
import com.u51.android.push.model.PushReportModel;

import client.ApiClient;

import gk.d_2;

public class PushReportUseCase extends ExitAppPlugin {

    public PushReportModel report;

    public PushReportUseCase(PushReportModel report) {
        this.report = report;
    }

    /**
     * Each subscription builds a new service from the shared client and posts the stored report.
     */
    @Override
    public d_2 buildUseCaseObservable() {
        return ApiClient.getInstance()
                .createRetrofitService(PushService.class)
                .pushReport(report);
    }
}
