package flow;

import android.app.Activity;

import com.u51.android.u51usersdk.base.BaseHttpException;
import com.u51.android.u51usersdk.model.domain.v2.U51MobileServiceV2;
import com.u51.android.u51usersdk.ui.mobile.BindU51Dialog;

import api.ApiClient;
import app.account.bind.BindHelper;
import app.account.bind.BindInfoRefresher;
import app.helpers.FieldEncryptor;
import app.json.GsonUtil;
import model.ResetPasswordBody;
import model.TokenResult;
import rx.Observable;
import rx.functions.Func1;

/**
 * Binds a mobile (and a password when the user has none) to the logged-in account: POST
 * /mobile/bind, then the new token and bind info are kept. Errors go through BindHelper's
 * confirm dialogs (1139 rebind, 1140 username) or a toast.
 */
public class BindMobileFlow extends BindHelper {
    public ResetPasswordBody body;

    public BindMobileFlow(ResetPasswordBody body, Activity activity) {
        super(body);
        this.body = body;
        setActivity(activity);
    }

    public BindMobileFlow attachView(Activity activity) {
        setActivity(activity);
        return this;
    }

    public BindMobileFlow setBindSubmitListener(BindU51Dialog.BindSubmitListener listener) {
        setLoginListener(listener);
        return this;
    }

    public BindMobileFlow setOnBindListener(OnBindListener listener) {
        setBindListener(listener);
        return this;
    }

    public boolean handleError(BaseHttpException exception) {
        return handleBindError(exception);
    }

    /** The body is copied before encryption, so a retry sends the values as the form gave them. */
    public Observable<TokenResult> bindMobile() {
        ResetPasswordBody copy = GsonUtil.fromJson2(GsonUtil.toJson2(body), ResetPasswordBody.class);
        return ApiClient.createService(U51MobileServiceV2.class, true)
                .bindMobile(FieldEncryptor.encryptFields(copy))
                .map(new Func1<TokenResult, TokenResult>() {
                    @Override
                    public TokenResult call(TokenResult tokenResult) {
                        new BindInfoRefresher().applyBindResult(tokenResult).setSource("mobile").refreshBindInfo();
                        return tokenResult;
                    }
                });
    }
}
