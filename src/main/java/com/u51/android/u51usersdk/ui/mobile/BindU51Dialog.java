/*
 * Shows a dialog that collects a username and a password and hands both to a caller-supplied
 * listener when the submit button is pressed. The constructor inflates the layout, then sets up
 * the title bar, looks up the views, attaches listeners and shows the password row, in that order,
 * because the later steps read the fields that findViews assigns. The dialog is itself the click
 * listener and the text watcher for both inputs. Every edit therefore re-runs updateSubmitState,
 * which keeps the submit button enabled only while both fields hold text.
 */
package com.u51.android.u51usersdk.ui.mobile;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.u51.android.u51usersdk.R;
import com.u51.android.uikit.widget.U51TitleLayout;

import app.ui2.BaseDialog;
import app.tracking2.ViewClickTracker;

/**
 * 需要绑定u51用户的弹出框
 */

public class BindU51Dialog extends BaseDialog implements View.OnClickListener, TextWatcher {

    public EditText usernameInput;

    public Button submitButton;
    public View passwordRow;
    public EditText passwordInput;
    /**
     * Receives the typed values on submit; while it is null, pressing submit only records the
     * click.
     */
    public BindSubmitListener submitListener;
    public U51TitleLayout titleLayout;

    public BindU51Dialog(@NonNull Context context) {
        super(context);

        setContentView(R.layout.u51_user_acitivity_need_bind_u51);
        initTitleBar();
        findViews();
        bindListeners();
        // Runs last because updateSubmitState reads both inputs and the button; with both fields
        // empty at start, the button begins disabled.
        initPasswordRow();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Fires for edits in either input, since both register this dialog as their watcher.
        updateSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Passes the raw text of both inputs on without trimming; through the button this only happens
     * once both are non-empty, since the button is otherwise disabled.
     */
    public void submitBind() {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();

        if (submitListener != null) {
            submitListener.onSubmit(username, password);
        }
    }

    public final void updateSubmitState() {
        String usernameText = usernameInput.getText().toString();
        String passwordText = passwordInput.getText().toString();
        boolean isPasswordEmpty = TextUtils.isEmpty(passwordText);
        boolean isUsernameEmpty = TextUtils.isEmpty(usernameText);

        // 如果用户名 和 密码都不为空，可以登录
        if (isUsernameEmpty || isPasswordEmpty) {
            submitButton.setEnabled(false);
            return;
        }

        submitButton.setEnabled(true);
    }

    public final void findViews() {
        usernameInput = findViewById(R.id.EditText_Input_Name);
        passwordInput = findViewById(R.id.EditText_Input_Pwd);
        passwordRow = findViewById(R.id.LinearLayout_Bind_U51_Pwd);
        submitButton = findViewById(R.id.Button_Submit);
    }

    public final void bindListeners() {
        // The password row gets this listener too, but onClick only acts on the submit id, so a
        // tap on the row is only tracked.
        findViewById(R.id.LinearLayout_Bind_U51_Pwd).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        usernameInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
    }

    public final void initTitleBar() {
        titleLayout = findViewById(R.id.title_layout);

        titleLayout.setLeftIcon(R.drawable.u51_ui_icon_title_close);
        titleLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BindU51Dialog.this.dismiss();
                // Tracking runs after dismiss and still receives the tapped view.
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
        titleLayout.setShadowVisible(false);
        titleLayout.setTitle(R.string.u51_user_bind_u51);
    }

    public final void initPasswordRow() {
        passwordRow.setVisibility(View.VISIBLE);
        updateSubmitState();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    @SuppressWarnings("UnusedReturnValue")
    public BindU51Dialog setSubmitListener(BindSubmitListener submitListener) {
        this.submitListener = submitListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (R.id.Button_Submit == id) {
            submitBind();
        }
        // Every click routed here is tracked, whether or not it triggered a submit.
        ViewClickTracker.getInstance().onViewClick(v);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Callback that receives the entered username and password exactly as typed.
     */
    public interface BindSubmitListener {

        void onSubmit(String username, String password);
    }
}
