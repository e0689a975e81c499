/*
 * Shows toasts from a string resource id or from text using the shared AppContext, so callers need
 * no Context.
 */
package app.helpers;

import app.json.ToastUtil;
import app.core.AppContext;

public class ToastHelper {

    public static void showToastResId(int pResId) {
        ToastUtil.showToast(AppContext.getContext(), pResId);
    }

    public static void showToast(String pStr) {
        ToastUtil.showToast(AppContext.getContext(), pStr);
    }
}
