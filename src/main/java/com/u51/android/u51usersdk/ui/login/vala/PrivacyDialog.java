/*
 * A non-cancellable dialog that inflates its layout through a view binding and fills in the
 * agreement text and both button labels. It forwards each button press to the optional listener,
 * passing the dialog itself. Neither click handler dismisses the dialog, so the listener has to
 * close it.
 */
package com.u51.android.u51usersdk.ui.login.vala;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.ui.binding.AgreementPrivacyDialogBinding;
import app.ui2.BaseDialog;

/**
 * Asks the user to agree to the user agreement and privacy policy before login; the listener
 * hears which button was pressed.
 */
public class PrivacyDialog extends BaseDialog {

    public interface Listener {
        void onAgree(DialogInterface dialogInterface);

        void onRefuse(DialogInterface dialogInterface);
    }

    /**
     * Read at click time, so a listener set after show() still hears presses. While it is null,
     * presses do nothing.
     */
    public Listener listener;

    public PrivacyDialog(Context context) {
        super(context);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PrivacyDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgreementPrivacyDialogBinding binding = AgreementPrivacyDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Back and outside touches do not close it, which leaves the two buttons as the way out
        // that this class provides.
        setCancelable(false);
        binding.tvContent.setText("请仔细阅读星辰钱包《用户注册协议》和《隐私政策》");
        binding.tvAgree.setText("同意");
        binding.tvDisagree.setText("不同意");
        binding.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAgree(PrivacyDialog.this);
            }
        });
        binding.tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRefuse(PrivacyDialog.this);
            }
        });
    }
}
