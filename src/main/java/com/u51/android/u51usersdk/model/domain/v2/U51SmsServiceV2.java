/*
 * Declares Retrofit calls that send SMS codes (plainly or under a ticket), verify a code, and
 * pre-verify one offline.
 */
package com.u51.android.u51usersdk.model.domain.v2;

import rx.Observable;

import sms.SmsCodeBody;
import sms.SmsSendResponse;
import sms.TicketSmsBody;
import sms.VerifyPreSmsBody;
import sms.VerifySmsBody;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Only sendSmsCodeByTicket emits a parsed SmsSendResponse; the other three emit the raw Response.
 */
public interface U51SmsServiceV2 {

    /**
     * 发送短信验证码
     */
    @POST("/usercenter-gateway/api/v2/sms/send")
    Observable<Response> sendSmsCode(@Body SmsCodeBody smsCodeBody);

    /**
     * 发送短信验证码 有ticket情况的
     */
    @POST("/usercenter-gateway/api/v2/sms/send/ticket")
    Observable<SmsSendResponse> sendSmsCodeByTicket(@Body TicketSmsBody ticketSmsBody);


    /**
     * 验证短信
     */
    @POST("/usercenter-gateway/api/v2/sms/verify")
    Observable<Response> verifySms(@Body VerifySmsBody verifySmsBody);

    /**
     * 预验证
     */
    @POST("/usercenter-gateway/api/v2/sms/verify/pre/offline")
    Observable<Response> verifySmsPre(@Body VerifyPreSmsBody verifyPreSmsBody);

}
