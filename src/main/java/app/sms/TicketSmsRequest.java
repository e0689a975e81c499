/*
 * Asks the server to send an SMS code for a ticket. The ticket body is encrypted and posted
 * through the secure service, and the raw SmsSendResponse is returned without any
 * ApiResponseMapper step.
 */
package app.sms;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.domain.v2.U51SmsServiceV2;

import api.ApiClient;
import rx.Observable;
import sms.SmsSendResponse;
import sms.TicketSmsBody;

public class TicketSmsRequest {

    public String ticket;

    public TicketSmsRequest(String ticket) {
        this.ticket = ticket;
    }

    public Observable<SmsSendResponse> sendSmsByTicket() {
        TicketSmsBody body = new TicketSmsBody();
        body.setTicket(ticket);

        body = SecurityUtil.encryptAnnotationObject(body);

        U51SmsServiceV2 service = ApiClient.createSecureService(U51SmsServiceV2.class);
        return service.sendSmsCodeByTicket(body);
    }
}
