/*
 * Builds the observable that asks the config service for key file info, using the app id from the
 * shared common parameters.
 */
package com.u51.android.security.net

import com.enniu.android.welvatra.domain.UseCase
import app.userinfo.CommonParams
import rx.Observable

/**
 * 获取后台的密钥配置
 */
class DynamicConfigUseCase : UseCase<DynamicInfo>() {

    override fun buildUseCaseObservable(): Observable<DynamicInfo> {
        val appId = CommonParams.getCommonParams().appId
        return ConfigServiceFactory.getInstance()!!.createRetrofitService(DynamicService::class.java)
                .config(appId)
    }
}
