// Stand-in for the one-tap phone-number auth SDK (com.mobile.auth.gatewayauth, not served): the
// auth page. It shows the masked SIM number, the agreement checkbox (its clicks reach the UI click
// listener as 700003 {"isChecked"}), the login button (600000 with the token, then a loading
// text until hideLoginLoading) and the views the app added; back answers 700000.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class LoginAuthActivity extends Activity {
    PhoneNumberAuthHelper helper;
    TextView number;
    CheckBox agreement;
    Button login;
    TextView loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = PhoneNumberAuthHelper.instance;
        helper.page = this;
        final String sim = helper.simNumber();
        // The layout is fixed and never reads helper.uiConfig, whereas the SDK styles its page
        // from the AuthUIConfig it is given.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        number = new TextView(this);
        number.setText(sim == null || sim.length() < 7 ? String.valueOf(sim)
                : sim.substring(0, 3) + "****" + sim.substring(sim.length() - 4));
        root.addView(number);
        agreement = new CheckBox(this);
        agreement.setText("同意《认证服务条款》");
        agreement.setOnClickListener(v -> {
            if (helper.uiClickListener != null) {
                helper.uiClickListener.onClick("700003", this, "{\"isChecked\":" + agreement.isChecked() + "}");
            }
        });
        root.addView(agreement);
        login = new Button(this);
        login.setText("本机号码一键登录");
        login.setOnClickListener(v -> {
            loading.setVisibility(View.VISIBLE);
            // The token is made on the device from the SIM number and a random nonce; the SDK
            // instead gets it from the carrier's gateway over mobile data.
            String token = Base64.encodeToString(("carrier:" + sim + ":" + UUID.randomUUID())
                    .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            if (helper.authListener != null) {
                helper.authListener.onTokenSuccess("{\"code\":\"600000\",\"msg\":\"获取token成功\",\"token\":\"" + token + "\"}");
            }
        });
        root.addView(login);
        loading = new TextView(this);
        loading.setText("登录中");
        loading.setVisibility(View.GONE);
        root.addView(loading);
        for (final AuthRegisterViewConfig config : helper.customViews.values()) {
            if (config.view.getParent() != null) ((ViewGroup) config.view.getParent()).removeView(config.view);
            config.view.setOnClickListener(v -> {
                if (config.customInterface != null) config.customInterface.onClick(this);
            });
            root.addView(config.view);
        }
        setContentView(root);
    }

    void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (helper.authListener != null) {
            helper.authListener.onTokenFailed("{\"code\":\"700000\",\"msg\":\"用户取消登录\"}");
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (helper.page == this) helper.page = null;
        super.onDestroy();
    }
}
