/*
 * Adapts the BridgeHandler dialog call to ShareManager's DingTalk dialog, turning each null title,
 * text, image or url into an empty string before passing it on.
 */
package app.bridge3;

import android.app.Activity;

import handler.BridgeHandler;
import app.share.ShareManager;
import app.util2.TextUtil;

/**
 * 将弹窗调用转发给 {@link ShareManager} 的简单适配
 */
public class NativeCallBridge implements BridgeHandler {
    @Override
    public void showDialog(Activity act, String title, String text, String image, String url) {

        ShareManager.getInstance().showDingTalkDialog(act, TextUtil.nullToEmpty(title), TextUtil.nullToEmpty(text),
                TextUtil.nullToEmpty(image), TextUtil.nullToEmpty(url));

    }
}
