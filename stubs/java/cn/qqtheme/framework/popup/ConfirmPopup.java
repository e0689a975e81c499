// Stand-in for AndroidPicker's ConfirmPopup (cn.qqtheme.framework 1.5.x, not served): a dialog
// with a cancel and a submit button over the picker's own view; submit calls onSubmit.
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ConfirmPopup {
    protected final Activity activity;
    protected int topLineColor;
    protected int cancelTextColor;
    protected int submitTextColor;
    protected int dividerColor;
    protected int textColor;
    private Dialog dialog;
    private LinearLayout rootView;

    protected ConfirmPopup(Activity activity) {
        this.activity = activity;
    }

    public void setTopLineColor(int color) { topLineColor = color; }

    public void setCancelTextColor(int color) { cancelTextColor = color; }

    public void setSubmitTextColor(int color) { submitTextColor = color; }

    public void setDividerColor(int color) { dividerColor = color; }

    public void setTextColor(int color) { textColor = color; }

    public ViewGroup getRootView() {
        return rootView;
    }

    public void show() {
        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(activity);
        top.setBackgroundColor(topLineColor);
        top.addView(button("取消", cancelTextColor, false));
        top.addView(button("确定", submitTextColor, true));
        rootView.addView(top);
        rootView.addView(makeCenterView());
        dialog = new Dialog(activity);
        dialog.setContentView(rootView);
        dialog.show();
        showAnimation();
    }

    private TextView button(String text, int color, final boolean submit) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (submit) {
                    onSubmit();
                }
            }
        });
        return button;
    }

    public void showAnimation() {
    }

    public void dismiss() {
        dismissImmediately();
    }

    public void dismissImmediately() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** A column of choices; a tap selects one and redraws the columns. */
    protected LinearLayout column(java.util.List<String> names, int selected, final OnChoose choose) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            TextView item = new TextView(activity);
            item.setText(names.get(i));
            item.setTextColor(textColor);
            item.setSelected(i == selected);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose.choose(index);
                }
            });
            column.addView(item);
        }
        return column;
    }

    protected interface OnChoose {
        void choose(int index);
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();
}
