/*
 * Screen that binds a username to the current account, or changes one already bound, and asks for
 * a password only when the session has none. onCreate reads both flags from UserSession and then
 * builds the title, views and listeners. Edits keep the submit button enabled only for complete
 * input, and submitting sends the pair through U51BindHelper and finishes with an OK result.
 */
package com.u51.android.u51usersdk.ui.bind;

import android.net.Uri;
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

import app.account.bind.U51BindHelper;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.tracking2.ActivityTracker;
import app.tracking2.ViewClickTracker;

import model.TokenResult;

import user.sdk.UserSession;

public class BindU51Activity extends BaseUserCenterActivity implements View.OnClickListener, TextWatcher {

    public U51TitleLayout titleLayout;
    public EditText nameInput;
    public EditText pwdInput;
    public Button submitButton;
    /**
     * True when UserSession reports no password; it makes the password row visible and required.
     */
    public boolean needPwd;
    /**
     * True when a username is already bound; only the title text depends on it.
     */
    public boolean changeMode;
    public View pwdLayout;

    public static void showBindResult(BindU51Activity activity, int strId) {
        activity.setTitleById(strId);
    }

    public static void showChangeResult(BindU51Activity activity, int strId) {
        activity.setTitleById(strId);

    }

    /**
     * Input is not checked here; the code relies on updateSubmitState having enabled the button.
     */
    public void submitBind() {
        String name = nameInput.getText().toString();
        String pwd = pwdInput.getText().toString();
        U51BindHelper u51BindHelper = new U51BindHelper(name, pwd);
        // Errors are routed through a transformer built on this screen's user-center view. The
        // subscriber receives the activity and the submit-data string, and only onResult is
        // overridden.
        u51BindHelper.bindU51()
                .compose(new ErrorHandlingTransformer<TokenResult>(this.asUserCenterView()))
                .subscribe(new ProgressSubscriber<TokenResult>(this.getActivity(), R.string.u51_user_submit_data) {
                    @Override
                    public void onResult(TokenResult TokenResultBodyV2bodyV2) {
                        // isChange selects the message: false sets the bind-success title, true
                        // the change-success title. Either way the screen then finishes OK.
                        if (!TokenResultBodyV2bodyV2.isChange()) {
                            showBindResult(BindU51Activity.this, R.string.u51_user_bind_u51_success);
                        } else {
                            showChangeResult(BindU51Activity.this, R.string.u51_user_change_u51_success);
                        }
                        finishOk();
                    }
                });
    }

    /**
     * The name is always required, and the password only when needPwd is set. For example, name
     * "abc" with an empty password enables the button if needPwd is false but disables it if true.
     * An empty name always disables it.
     */
    public final void updateSubmitState() {
        String name = nameInput.getText().toString();
        String pwd = pwdInput.getText().toString();
        boolean submitEnable = true;
        boolean nameEmpty = TextUtils.isEmpty(name);
        boolean pwdEmpty = TextUtils.isEmpty(pwd);
        if (nameEmpty) {
            submitEnable = false;
        }
        if (pwdEmpty && needPwd) {
            submitEnable = false;
        }
        if (submitEnable) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }

    }

    /**
     * Must run before bindListeners and refreshPwdLayout, which dereference these fields.
     */
    public final void findViews() {
        nameInput = (EditText) findViewById(R.id.EditText_Input_Name);
        pwdInput = (EditText) findViewById(R.id.EditText_Input_Pwd);
        pwdLayout = findViewById(R.id.LinearLayout_Bind_U51_Pwd);
        submitButton = (Button) findViewById(R.id.Button_Submit);
    }


    public final void bindListeners() {
        // Clicks on the password row reach onClick, which acts only on the submit button, so these
        // clicks are merely tracked.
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
                finishCancelled();
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
        // Reads changeMode, so onCreate must set it before calling this.
        titleLayout.setTitle(changeMode ? R.string.u51_user_change_u51 : R.string.u51_user_bind_u51);
    }

    public final void refreshPwdLayout() {
        pwdLayout.setVisibility(needPwd ? View.VISIBLE : View.GONE);
        // Recomputes the button after the row toggles, so the starting state matches both the
        // current input and needPwd.
        updateSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both inputs share this watcher, so an edit in either field re-evaluates the button.
        updateSubmitState();
    }

    @Override
    public void onArgumentsReceived(Bundle arguments) {
    }

    @Override
    public void onUriReceived(Uri data) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.Button_Submit == id) {
            submitBind();
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags are set before initTitle and refreshPwdLayout, which read them.
        needPwd = !UserSession.hasPassword();
        changeMode = UserSession.isU51Bound();
        setContentView(R.layout.u51_user_acitivity_bind_u51);
        initTitle();
        findViews();
        bindListeners();
        refreshPwdLayout();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records every key, including back, before default handling.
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
