/*
 * A dialog that inflates a fixed layout with title, message, protocol text and two buttons, and
 * exposes setters for their text and click handlers. The constructor sets the layout and then runs
 * initialView, so the views are bound before any setter is called. Most setters skip the update
 * when their view is missing. The negative button starts with a listener that dismisses the dialog
 * and records the click, until a caller replaces it.
 */
package com.u51.android.permission;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import app.tracking2.ViewClickTracker;

public class U51PermissionAlertDialog extends U51Dialog {

    private TextView mTextTitle;
    private TextView mTextMessage;
    private TextView mTextProtocol;
    private TextView mPositiveButton;
    private TextView mNegativeButton;
    private Context mContext;

    public U51PermissionAlertDialog(Context context) {
        this(context, 0);
    }

    public U51PermissionAlertDialog(Context context, int defStyle) {
        super(context, defStyle);
        this.mContext = context;
        // The layout must be set before initialView, because findViewById searches the content
        // view.
        setContentView(R.layout.alert_dialog_layout);
        initialView();
    }

    @Override
    public void setTitle(CharSequence text) {
        if (mTextTitle != null) {
            mTextTitle.setText(text);
        }
    }

    private void initialView() {
        mTextTitle = findViewById(R.id.text_view_title);
        mTextMessage = findViewById(R.id.text_view_message);
        mTextProtocol = findViewById(R.id.text_view_protocol);
        // Lets links inside the protocol text respond to taps.
        mTextProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mPositiveButton = findViewById(R.id.positive_button);
        mNegativeButton = findViewById(R.id.negative_button);

        // This default listener both dismisses and tracks the click. Any setNegativeButton call
        // replaces it, so a caller's own handler must dismiss the dialog itself.
        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                U51PermissionAlertDialog.this.dismiss();
                ViewClickTracker.getInstance().onViewClick(view);
            }
        });
    }

    public void setMessage(CharSequence text) {
        if (mTextMessage != null) {
            mTextMessage.setText(text);
        }
    }

    public void setMessage(@StringRes int resid) {
        if (mTextMessage != null) {
            mTextMessage.setText(resid);
        }
    }

    /**
     * Text and listener are set together, and a later call replaces the earlier listener rather
     * than adding to it.
     */
    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        if (mPositiveButton != null) {
            mPositiveButton.setText(text);
            mPositiveButton.setOnClickListener(listener);
        }
    }

    public void setPositiveButton(@StringRes int resid, View.OnClickListener listener) {
        if (mPositiveButton != null) {
            mPositiveButton.setText(resid);
            mPositiveButton.setOnClickListener(listener);
        }
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        if (mNegativeButton != null) {
            mNegativeButton.setText(text);
            mNegativeButton.setOnClickListener(listener);
        }
    }

    public void setNegativeButton(@StringRes int resid, View.OnClickListener listener) {
        if (mNegativeButton != null) {
            mNegativeButton.setText(resid);
            mNegativeButton.setOnClickListener(listener);
        }
    }

    public void setTextProtocolPerform(CharSequence text, View.OnClickListener listener) {
        mTextProtocol.setText(text);
    }

    /**
     * GONE, not INVISIBLE, so the button also stops taking layout space.
     */
    public void hideNegativeButton() {
        if (mNegativeButton != null) {
            mNegativeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Gives callers the view itself for changes the setters do not cover.
     */
    public TextView getNegativeButton() {
        return mNegativeButton;
    }

    public TextView getPositiveButton() {
        return mPositiveButton;
    }
}
