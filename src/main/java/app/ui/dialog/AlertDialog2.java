/*
 * Custom dialog built on BaseDialog with a fixed layout: title, message, a not-remind checkbox row
 * and a horizontal positive/negative button row. Its views are looked up once in the constructor,
 * and each text setter makes its view visible when called. setButtons switches to a vertical
 * three-button layout on its first run and rebinds the button fields. A button with no listener
 * dismisses the dialog, and every button click is reported to ViewClickTracker. Builder collects
 * the options, and create builds the dialog, applies them and wires the cancel, dismiss and key
 * listeners.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.u51.android.uikit.R;

import app.ui2.BaseDialog;

import app.tracking2.ViewClickTracker;

public class AlertDialog2 extends BaseDialog {

    public LinearLayout dialogLayout;
    /**
     * Horizontal button row from the base layout; setButtons removes it when switching to the
     * vertical layout.
     */
    public View buttonLayout;

    public TextView titleView;
    public TextView messageView;

    public TextView positiveButton;
    public TextView negativeButton;
    /**
     * Not looked up by bindViews; in this class only setButtons assigns it.
     */
    public TextView neutralButton;
    public TextView notRemindView;

    /**
     * Current not-remind state, flipped on each tap of notRemindView.
     */
    private boolean checked;


    public Context context;

    public AlertDialog2(Context context) {
        this(context, 0);
    }

    /**
     * The content view and view lookups are set up here, so setters can be called right after
     * construction.
     */
    public AlertDialog2(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setContentView(R.layout.u51_ui_alert_dialog_layout);
        bindViews();
    }

    /**
     * Called from the constructor; neutralButton is not looked up here.
     */
    public final void bindViews() {
        titleView = (TextView) findViewById(R.id.textview_title);
        messageView = (TextView) findViewById(R.id.textview_message);
        positiveButton = (TextView) findViewById(R.id.positive_button);
        negativeButton = (TextView) findViewById(R.id.negative_button);
        dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
        buttonLayout = findViewById(R.id.dialog_button_horizontal_layout);
        notRemindView = (TextView) findViewById(R.id.not_remind);
    }

    /**
     * The null check makes this a no-op if the layout has no message view.
     */
    public void setMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    /**
     * LinkMovementMethod makes clickable spans respond to taps, and a transparent highlight color
     * keeps a tapped link from getting a colored background.
     */
    public void setSpannableMessage(SpannableStringBuilder message) {
        if(messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setHighlightColor(Color.TRANSPARENT);
            messageView.setText(message);
        }
    }

    /**
     * Sets both the base dialog title and the custom title view, and makes the view visible.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first call takes the horizontal row out of dialogLayout, appends the vertical layout,
     * and rebinds all three button fields to it, also showing its divider lines and top margin.
     * Later calls find the row gone (indexOfChild returns -1) and only reset texts and listeners.
     * As with the other buttons, a null neutralListener means a click dismisses.
     */
    public void setButtons(String positiveText, final OnButtonClickListener positiveListener,
                           String negativeText, final OnButtonClickListener negativeListener,
                           String neutralText, final OnButtonClickListener neutralListener) {
        if (dialogLayout.indexOfChild(buttonLayout) != -1) {
            dialogLayout.removeView(buttonLayout);
            // When given a root, View.inflate attaches the layout and returns the root itself, so
            // these lookups search all of dialogLayout.
            View verticalLayout = View.inflate(dialogLayout.getContext(), R.layout.u51_ui_dialog_button_vertical_layout, dialogLayout);
            positiveButton = (TextView) verticalLayout.findViewById(R.id.positive_button);
            negativeButton = (TextView) verticalLayout.findViewById(R.id.negative_button);
            neutralButton = (TextView) verticalLayout.findViewById(R.id.neutral_button);
            // These lookups search the dialog's content, which now includes the vertical layout.
            findViewById(R.id.negative_button_line).setVisibility(View.VISIBLE);
            findViewById(R.id.neutral_button_line).setVisibility(View.VISIBLE);
            findViewById(R.id.margin_top).setVisibility(View.VISIBLE);
            neutralButton.setVisibility(View.VISIBLE);
        }
        setPositiveButton(positiveText, positiveListener);
        setNegativeButton(negativeText, negativeListener);
        neutralButton.setText(neutralText);
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (neutralListener != null) {
                    neutralListener.onClick2(AlertDialog2.this, v);
                } else {
                    dismiss();
                }
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
    }

    public void setTitleMaxLines(int maxLines) {
        if (titleView != null) {
            titleView.setMaxLines(maxLines);
        }
    }

    public void setNegativeButton(String text, final OnButtonClickListener listener) {
        negativeButton.setText(text);
        // With a listener, the dialog stays open unless the listener dismisses it; without one, a
        // click just dismisses. Tracking runs either way, after the action.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick2(AlertDialog2.this, v);
                } else {
                    dismiss();
                }
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
        negativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setNegativeButton, this leaves the button's visibility as the layout defines it.
     */
    public void setPositiveButton(String text, final OnButtonClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick2(AlertDialog2.this, v);
                } else {
                    dismiss();
                }
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
    }

    public interface CheckListener {
        void onClick(boolean isCheck);
    }

    /**
     * Shows the row and sets the starting icon. Each tap flips checked, swaps the icon and reports
     * the new value. Example: starting from false, the first tap gives true with the checked icon,
     * and the second tap gives false again.
     */
    public void setNotRemindCheckbox(boolean checked, final CheckListener checkListener) {
        notRemindView.setVisibility(View.VISIBLE);
        this.checked = checked;
        notRemindView.setCompoundDrawablesWithIntrinsicBounds(checked ? R.drawable.u51_ui_dialog_checked
                : R.drawable.u51_ui_dialog_unchecked, 0, 0, 0);
        notRemindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog2.this.checked = !AlertDialog2.this.checked;
                notRemindView.setCompoundDrawablesWithIntrinsicBounds(AlertDialog2.this.checked ? R.drawable.u51_ui_dialog_checked
                        : R.drawable.u51_ui_dialog_unchecked, 0, 0, 0);
                if (checkListener != null) {
                    checkListener.onClick(AlertDialog2.this.checked);
                }
            }
        });
    }

    /**
     * Only the text changes; visibility is not touched here.
     */
    public void setNotRemindText(CharSequence text) {
        if (notRemindView != null) {
            notRemindView.setText(text);
        }
    }

    /**
     * Receives the dialog and the tapped view; once a listener is set, dismissing is up to it.
     */
    public interface OnButtonClickListener {
        void onClick2(DialogInterface dialog, View view);
    }

    /**
     * Collects options only; no dialog exists until create builds one and passes it to apply.
     */
    public static class Builder {

        /**
         * Default true; in create this also enables cancel on outside touch.
         */
        public boolean cancelable = true;

        public int theme;
        public Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public CharSequence neutralText;
        public OnButtonClickListener positiveListener;
        public OnButtonClickListener negativeListener;
        public OnButtonClickListener neutralListener;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnKeyListener keyListener;
        public DialogInterface.OnDismissListener dismissListener;
        /**
         * 0 means the title keeps the layout's line limit.
         */
        public int titleMaxLines;

        /**
         * When true, apply shows the checkbox with notRemindChecked as its starting state and no
         * listener.
         */
        public boolean showNotRemind;
        public boolean notRemindChecked;
        public CharSequence notRemindText;

        public Builder(@NonNull Context context) {
            this(context, 0);
        }

        public Builder(@NonNull Context context, @StyleRes int themeResId) {
            this.context = context;
            this.theme = themeResId;
        }

        /**
         * Copies the options onto a dialog: title, message and not-remind text only when
         * non-empty, and max lines only when nonzero.
         */
        public final void apply(AlertDialog2 dialog) {
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            if (!TextUtils.isEmpty(message)) {
                dialog.setMessage(message);
            }
            // Only sets the text; whether the row is shown depends on showNotRemind.
            if (!TextUtils.isEmpty(notRemindText)) {
                dialog.setNotRemindText(notRemindText);
            }
            if (titleMaxLines != 0) {
                dialog.setTitleMaxLines(titleMaxLines);
            }
            // A neutralText selects the three-button layout; positiveText and negativeText must
            // then be non-null, because toString is called on both.
            if (neutralText != null) {
                dialog.setButtons(positiveText.toString(), positiveListener, negativeText.toString(), negativeListener, neutralText.toString(), neutralListener);
            } else {
                if (positiveText != null) {
                    dialog.setPositiveButton(positiveText.toString(), positiveListener);
                }
                if (negativeText != null) {
                    dialog.setNegativeButton(negativeText.toString(), negativeListener);
                }
            }

            if (showNotRemind) {
                dialog.setNotRemindCheckbox(notRemindChecked, null);
            }
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle2(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnButtonClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnButtonClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * cancelable is set before apply, and outside-touch cancel is enabled only when
         * cancelable. The cancel and dismiss listeners are set even when null, while the key
         * listener is set only when non-null.
         */
        public AlertDialog2 create() {
            final AlertDialog2 dialog = new AlertDialog2(context, theme);
            dialog.setCancelable(cancelable);
            apply(dialog);
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }
            return dialog;
        }

        public
        @NonNull
        Context getContext() {
            return context;
        }
    }
}
