/*
 * Collects an account name and password and sends them as a bind request, together with the
 * mobile, SMS code and ticket received as arguments. On success it opens ForgetPwdLoginActivity
 * with the mobile and ticket and closes itself. The argument keys "ticket", "mobile" and
 * "sms_code" are the same extras that ForgetPwdBindMobileActivity's GoToBindListener writes. The
 * submit button is enabled only while both inputs hold text, and it is rechecked after every edit.
 */
package com.u51.android.u51usersdk.ui.pwd.forget;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.uikit.widget.U51TitleLayout;

import account.BindAccountRequest;

import app.base.ApiResponse;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;

import app.tracking2.ActivityTracker;
import app.tracking2.ViewClickTracker;

public class ForgetAccountNeedBindU51Activity extends BaseUserCenterActivity implements View.OnClickListener, TextWatcher {

    public U51TitleLayout titleLayout;

    public EditText nameInput;
    public EditText pwdInput;
    public Button submitButton;

    public String mobile;

    public String smsCode;

    public String ticket;

    public View bindLayout;


    /**
     * The order matters here: initListeners dereferences submitButton and the inputs that
     * initViews assigns, and showBindLayout runs last so updateSubmitState can read both fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.u51_user_acitivity_forget_account_bind_u51);

        initTitle();

        initViews();

        initListeners();

        showBindLayout();
    }

    /**
     * A missing key yields null from getString, and that null goes unchanged into
     * BindAccountRequest.
     */
    @Override
    public void onArgumentsReceived(final Bundle bundle) {
        ticket = bundle.getString("ticket");
        mobile = bundle.getString("mobile");
        smsCode = bundle.getString("sms_code");
    }

    public final void initViews() {
        nameInput = (EditText) findViewById(R.id.EditText_Input_Name);
        pwdInput = (EditText) findViewById(R.id.EditText_Input_Pwd);

        bindLayout = findViewById(R.id.LinearLayout_Bind_U51_Pwd);

        submitButton = (Button) findViewById(R.id.Button_Submit);
    }

    public final void initListeners() {
        // The bind layout reports clicks to onClick, but onClick acts only on the submit id, so
        // clicks on the layout are just tracked.
        findViewById(R.id.LinearLayout_Bind_U51_Pwd).setOnClickListener(this);

        submitButton.setOnClickListener(this);

        nameInput.addTextChangedListener(this);
        pwdInput.addTextChangedListener(this);
    }

    public final void initTitle() {
        titleLayout = (U51TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title's left button leaves through finishCancelled rather than finish, then
                // logs the click.
                finishCancelled();
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
        titleLayout.setTitle(R.string.u51_user_bind_u51);
    }

    public final void showBindLayout() {
        bindLayout.setVisibility(View.VISIBLE);
        updateSubmitState();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // Only the submit id starts a request, but every click, matching or not, reaches the click
        // tracker.
        if (R.id.Button_Submit == id) {
            submitBind();
        }

        ViewClickTracker.getInstance().onViewClick(v);
    }

    public void submitBind() {
        // The texts are read again at submit time; submitBind does not check for emptiness itself
        // and relies on the button having been disabled.
        final String name = nameInput.getText().toString();
        final String pwd = pwdInput.getText().toString();

        final BindAccountRequest request = new BindAccountRequest(mobile, smsCode, ticket);
        // Both flags are fixed at 1 here, whereas ForgetPwdBindMobileActivity passes its own
        // rebind value.
        request.setBindType(1);
        request.setReBind(1);
        request.setAccountName(name);
        request.setAccountPassword(pwd);

        // Failures are handled by ErrorHandlingTransformer against this screen's user-center view;
        // ProgressSubscriber shows the submit_data progress text, and onResult runs only on a
        // successful response.
        request.submit()
                .compose(new ErrorHandlingTransformer<ApiResponse>(asUserCenterView()))
                .subscribe(new ProgressSubscriber<ApiResponse>(getActivity(), R.string.u51_user_submit_data) {
                    @Override
                    public void onResult(final ApiResponse apiResponse) {
                        final Intent intent = new Intent(ForgetAccountNeedBindU51Activity.this.getActivity(),
                                ForgetPwdLoginActivity.class);

                        intent.putExtra("mobile", mobile);
                        intent.putExtra("ticket", ticket);
                        startActivity(intent);
                        // This screen closes after opening the login screen, so going back from
                        // there skips it.
                        finish();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitState();
    }

    /**
     * For example, name "a" with an empty password disables the button, and both non-empty enables
     * it; spaces count as text because TextUtils.isEmpty only checks length.
     */
    public final void updateSubmitState() {
        String name = nameInput.getText().toString();
        String pwd = pwdInput.getText().toString();

        boolean isEmptyName = TextUtils.isEmpty(name);
        boolean isEmptyPwd = TextUtils.isEmpty(pwd);

        if (isEmptyPwd || isEmptyName) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported before the default handling, so back and other keys behave as usual.
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.getInstance().onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.getInstance().onActivityPause(this);
    }

}
