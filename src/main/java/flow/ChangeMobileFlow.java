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
import model.ModifyMobileVerifyBody;
import model.TokenResult;
import rx.Observable;

/**
 * Changes the logged-in account's mobile with the ticket of a passed risk check: POST
 * /mobile/modify/verify, then the new token and bind info are kept before the answer is passed on.
 * Errors as in BindMobileFlow.
 */
public class ChangeMobileFlow extends BindHelper {
    public ModifyMobileVerifyBody body;

    public ChangeMobileFlow(ModifyMobileVerifyBody body) {
        super(body);
        this.body = body;
    }

    public ChangeMobileFlow attachView(Activity activity) {
        setActivity(activity);
        return this;
    }

    public ChangeMobileFlow setBindSubmitListener(BindU51Dialog.BindSubmitListener listener) {
        setLoginListener(listener);
        return this;
    }

    public ChangeMobileFlow setOnBindListener(OnBindListener listener) {
        setBindListener(listener);
        return this;
    }

    public boolean handleError(BaseHttpException exception) {
        return handleBindError(exception);
    }

    public Observable<TokenResult> changeMobile() {
        ModifyMobileVerifyBody copy = GsonUtil.fromJson2(GsonUtil.toJson2(body), ModifyMobileVerifyBody.class);
        return ApiClient.createService(U51MobileServiceV2.class, true)
                .modifyMobile(FieldEncryptor.encryptFields(copy))
                // The screen reads the session's mobile bind on the answer, so the new bind info
                // lands first (the one from before the change may have no valid mobile).
                .flatMap(tokenResult -> new BindInfoRefresher().applyBindResult(tokenResult).setSource("mobile")
                        .buildBindInfo().map(userInfo -> tokenResult));
    }
}
