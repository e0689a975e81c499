/*
 * Declares Retrofit calls for the risk-control flow. One group of calls lists the checks required
 * for an online operation or an offline ticket, and another queries the risk environment for an
 * offline operation. The rest submit a single proof each: face, bank card, ID card, mobile,
 * password or liveness. The shown code fixes no order of calls, and each method returns an
 * Observable.
 */
package com.u51.android.u51usersdk.model.domain.v2;

import com.u51.android.u51usersdk.model.bean.risk.v2.BankCardRiskBodyV2;
import com.u51.android.u51usersdk.model.bean.risk.v2.IdentityCardRiskBodyV2;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskEnvResponseV2;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskFaceBodyV2;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskLivingBodyV2;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskMobileBodyV2;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskOperationBodyV2;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskPwdBodyV2;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;

import rx.Observable;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The two queryRiskOnline overloads hit the same path and differ only in query parameters; for
 * example, queryRiskOnline(3, 5) sends operationType=3&smallType=5. queryOfflineRiskEnv sends both
 * a JSON body and a userId query parameter. Every check call emits the raw Response, so callers
 * judge its outcome by status.
 */
public interface U51RiskServiceV2 {


    /**
     * 获取当前风控列表
     */
    @GET("/usercenter-gateway/api/v2/risk/list/online")
    Observable<RiskResponseV2> queryRiskOnline(@Query("operationType") int operationType);

    /**
     * 获取当前风控列表
     */
    @GET("/usercenter-gateway/api/v2/risk/list/offline")
    Observable<RiskResponseV2> queryRiskOffline(@Query("ticket") String ticket);

    /**
     * 获取当前风控列表
     */
    @GET("/usercenter-gateway/api/v2/risk/list/online")
    Observable<RiskResponseV2> queryRiskOnline(@Query("operationType") int operationType,
                                                @Query("smallType") int smallType);

    /**
     * 查询某个操作的风控情况
     */
    @POST("/usercenter-gateway/api/v2/risk/env/offline")
    Observable<RiskEnvResponseV2> queryOfflineRiskEnv(@Body RiskOperationBodyV2 riskOperationBody,
                                                       @Query("userId") String userId);

    /**
     * 验证人脸
     */
    @POST("/usercenter-gateway/api/v2/risk/check/face")
    Observable<Response> checkFaceReco(@Body RiskFaceBodyV2 riskFaceBodyV2);

    /**
     * 验证银行卡
     */
    @POST("/usercenter-gateway/api/v2/risk/check/bankcard")
    Observable<Response> checkBankCard(@Body BankCardRiskBodyV2 bankCardRiskBodyV2);


    /**
     * 验证身份证
     */
    @POST("/usercenter-gateway/api/v2/risk/check/idcard")
    Observable<Response> checkIdentityCard(@Body IdentityCardRiskBodyV2 identityCardRiskBodyV2);

    /**
     * 验证手机号
     */
    @POST("/usercenter-gateway/api/v2/risk/check/mobile")
    Observable<Response> checkMobile(@Body RiskMobileBodyV2 riskMobileBodyV2);

    /**
     * 验证密码
     */
    @POST("/usercenter-gateway/api/v2/risk/check/pwd")
    Observable<Response> checkPwd(@Body RiskPwdBodyV2 riskPwdBodyV2);

    /**
     * 验证活体
     */
    @POST("/usercenter-gateway/api/v2/risk/check/living")
    Observable<Response> checkLiving(@Body RiskLivingBodyV2 riskLivingBodyV2);
}
