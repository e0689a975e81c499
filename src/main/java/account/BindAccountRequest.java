package account;

import com.u51.android.u51usersdk.model.domain.v2.U51MobileServiceV2;

import api.ApiClient;
import app.base.ApiResponse;
import app.base.ApiResponseMapper;
import app.helpers.FieldEncryptor;
import model.MobileVerifyBody;
import rx.Observable;

/**
 * Binds a mobile to the account being recovered (offline, with the recovery's risk ticket):
 * POST /mobile/bind/pre/offline. Rebind 1 moves a number bound to another account; a username and
 * password may come along when the server asks for one (409/1140).
 */
public class BindAccountRequest {
    public String mobile;
    public String smsCode;
    public String ticket;
    public int bindType;
    public int reBind;
    public String accountName;
    public String accountPassword;

    public BindAccountRequest(String mobile, String smsCode, String ticket) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.ticket = ticket;
    }

    public BindAccountRequest setBindType(int bindType) {
        this.bindType = bindType;
        return this;
    }

    public BindAccountRequest setReBind(int reBind) {
        this.reBind = reBind;
        return this;
    }

    public BindAccountRequest setAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public BindAccountRequest setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
        return this;
    }

    public Observable<ApiResponse> submit() {
        MobileVerifyBody body = new MobileVerifyBody();
        body.setMobile(mobile);
        body.setVerifyCode(smsCode);
        body.setTicket(ticket);
        body.setBindOptimized(bindType);
        body.setBindOperation(reBind);
        body.setUsername(accountName);
        body.setUsernamePassword(accountPassword);
        return ApiClient.createService(U51MobileServiceV2.class, true)
                .bindMobilePre(FieldEncryptor.encryptFields(body))
                .map(new ApiResponseMapper());
    }
}
