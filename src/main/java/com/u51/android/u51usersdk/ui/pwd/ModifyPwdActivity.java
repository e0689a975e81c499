/*
 * Lets a user type a new login password and send it with the ticket taken from the page arguments.
 * onCreate inflates the layout, logs the page, then sets up the title bar, looks up the views and
 * binds listeners, in that order, because bindListeners uses the fields findViews fills. Each edit
 * enables or disables the submit button by password validity. A click checks the text again, sends
 * it through submit() and, on a result, calls onSubmitted. Key, pause, resume and click events are
 * passed to the tracking singletons.
 */
package com.u51.android.u51usersdk.ui.pwd;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.uikit.widget.U51TitleLayout;

import model.TokenResult;
import rx.Observable;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.tracking2.ActivityTracker;
import app.tracking2.ViewClickTracker;
import user.password.ModifyPasswordRequest;
import validation.PasswordField;

/**
 * 实名认证登录密码设置中心
 */

public class ModifyPwdActivity extends BaseUserCenterActivity implements View.OnClickListener {
    public EditText newPwdEdit;
    public U51TitleLayout titleLayout;
    public Button submitButton;
    /**
     * Sent with every password request; set only from the arguments bundle and written back to
     * saved state under the same key.
     */
    public String ticket;
    public CheckBox showPasswordCheck;


    @Override
    public void onArgumentsReceived(Bundle arguments) {
        // Bundle.getString returns null when the key is absent, so the request would then carry a
        // null ticket.
        ticket = arguments.getString("ticket");
    }

    @Override
    public void onUriReceived(Uri uri) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The text is checked again on click because the watcher only runs after an edit, so the
        // button's first state comes from the layout rather than from a validity check.
        if (id == R.id.Button_Modify_Pwd_Submit) {
            logEvent(EventCode.E476.name());

            String pwd = newPwdEdit.getText().toString();

            // An empty string gets its own message before the general rule check, so the user sees
            // "empty" rather than "invalid".
            if (TextUtils.isEmpty(pwd)) {
                showToast(R.string.u51_user_pwd_modify_new_empty);
            } else if (!new PasswordField(pwd).isValidPassword()) {
                showToast(R.string.u51_user_pwd_modify_new_check);
            } else {
                // Error handling is applied before subscribing, so failures are routed to the
                // user-center view and onResult runs only for a successful TokenResult, which
                // triggers onSubmitted.
                submit(pwd)
                        .compose(new ErrorHandlingTransformer<TokenResult>(asUserCenterView()))
                        .subscribe(new ProgressSubscriber<TokenResult>(getActivity(), R.string.u51_user_submit_data) {
                            @Override
                            public void onResult(TokenResult codeResponse) {
                                onSubmitted();
                            }
                        });

            }
        }
        // Runs for every click, including ones that failed validation.
        ViewClickTracker.getInstance().onViewClick(v);
    }

    /** The request that sets the new password; SetPwdActivity and ResetPwdActivity send theirs. */
    protected Observable<TokenResult> submit(String pwd) {
        // Overridable so the same screen and checks can send a different request; it must return a
        // TokenResult stream for the subscriber above.
        return new ModifyPasswordRequest(ticket, pwd).modifyPassword();
    }

    /**
     * Called only from onResult, so the page closes only after a successful response.
     */
    protected void onSubmitted() {
        showToast(R.string.u51_user_pwd_modify_success);
        finishPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.u51_user_activity_risk_modify_pwd);

        trackPage();
        initTitleBar();
        findViews();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.getInstance().onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.getInstance().onActivityResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onArgumentsReceived reads.
        outState.putString("ticket", ticket);
    }

    public final void trackPage() {
        logPage(PageCode.P170.name());
        logEvent(PageCode.P170.name());
    }

    public final void initTitleBar() {
        titleLayout = (U51TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button in the title closes the page without sending anything.
                ModifyPwdActivity.this.finish();
                ViewClickTracker.getInstance().onViewClick(view);
            }
        });
    }

    public final void findViews() {
        newPwdEdit = (EditText) findViewById(R.id.EditText_New_Pwd);
        showPasswordCheck = (CheckBox) findViewById(R.id.CheckBox_Pwd);
        submitButton = (Button) findViewById(R.id.Button_Modify_Pwd_Submit);
    }

    public final void bindListeners() {
        submitButton.setOnClickListener(this);

        // 当密码合法时，提交按钮变成可用
        newPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                PasswordField passwordField = new PasswordField(pwd);

                // The button tracks the rule on every edit, for example it turns disabled again
                // when a valid password is shortened to an invalid one.
                if (passwordField.isValidPassword()) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });

        showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {

                logEvent(EventCode.E475.name());
                // Checked masks the text and unchecked shows it as plain characters.
                if (checked) {
                    newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

        // The field starts with its text shown, matching the unchecked branch above, until the box
        // is toggled.
        newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        newPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Logs only when the field gains focus, not when it loses it.
                if (hasFocus) {
                    logEvent(EventCode.E474.name());
                }
            }
        });
    }
}
