package weexutil;

import android.text.TextUtils;

import weex.hybrid.WeexActivityStack;

/**
 * Closes pages of the activity stack for the pop calls of Weex pages and hybrid plugins: to the
 * root, to a tagged page, to a page with the url, or a number of steps; the top page otherwise.
 */
public class PageNavigator {

    public static void popTo(boolean root, int step, String url, String tag) {
        WeexActivityStack stack = WeexActivityStack.getInstance();
        if (root) {
            stack.finishAllExceptRoot();
        } else if (!TextUtils.isEmpty(tag)) {
            stack.finishAboveTag(tag);
        } else if (!TextUtils.isEmpty(url)) {
            stack.finishExceptUrl(url);
        } else if (step > 0) {
            stack.finishRecent(step);
        } else {
            stack.finishTop();
        }
    }

    public static void pop() {
        WeexActivityStack.getInstance().finishTop();
    }

    public static void popToRoot() {
        WeexActivityStack.getInstance().finishAllExceptRoot();
    }
}
