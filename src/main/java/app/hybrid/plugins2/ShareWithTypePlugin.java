/*
 * Routes one "shareWithType" call to one of several share targets chosen by a numeric type, or
 * handles SMS and copy-to-clipboard itself. handle merges payload keys into the instance fields,
 * maps type through SharePlatforms.toPlatform, stamps the static ShareManager.sentinel and
 * startTime, then switches on the mapped value. Some replies go out at once: SMS, clipboard,
 * unknown type and parse errors. Others come later from events. StatusResult, RefreshResult and
 * AccountResult arrive through the EventCenter listeners added in onCreate. PlainResult and
 * CancelResult have handlers that rely on the EventBus registration made in init2. Every event
 * handler replies only while startTime is still the sentinel, and clearPending undoes both kinds
 * of registration.
 */
package app.hybrid.plugins2;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.event.AccountResult;
import app.event.CancelResult;
import app.event.EventCenter;
import com.u51.android.eventbus.EventBus;
import app.event.PlainResult;
import app.event.RefreshResult;
import app.event.StatusResult;
import app.share.ShareManager;
import app.util2.SharePlatforms;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "shareWithType", version = 2)
public class ShareWithTypePlugin extends JsPlugin2 implements EventCenter.StatusListener,
        EventCenter.RefreshListener, EventCenter.AccountListener {

    public String title = "";
    public String content = "";
    public String url = "";
    public String iconLink = "";
    /**
     * Recipient passed to sendSms for type 6; no other target uses it.
     */
    public String to = "";

    /**
     * After handle runs this holds the mapped platform value, not the raw payload value.
     */
    public int type = 0;

    /**
     * No initializer, so it is 0 until handle runs, the same as the other plugins' explicit 0L.
     */
    public long startTime;

    @Override
    public String getPluginName() {
        return "shareWithType";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {
        // The guard keeps a repeated init2 from registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void clearPending() {
        super.clearPending();
        EventCenter.getInstance().removePlainListener(this);
        EventCenter.getInstance().removeStatusListener(this);
        EventCenter.getInstance().removeErrorListener(this);

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean handle(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // Only keys that are present overwrite a field; an absent key keeps the value from the
            // previous call on this instance rather than an empty string. json.getInt throws
            // JSONException for a type that cannot be read as an int, and that is answered with
            // sendSuccess(false).
            if (json.has("title"))
                title = json.getString("title");
            if (json.has("content"))
                content = json.getString("content");
            if (json.has("url"))
                url = json.getString("url");
            if (json.has("iconLink"))
                iconLink = json.getString("iconLink");
            if (json.has("to"))
                to = json.getString("to");
            if (json.has("type"))
                type = json.getInt("type");

            // Stamped even when the type turns out to be unknown, so a pending share started by
            // another plugin stops getting its replies from here on.
            ShareManager.sentinel = startTime = System.currentTimeMillis();
            // The raw type is replaced by the mapped value, and cases 1 to 9 below test that
            // mapped value.
            type = SharePlatforms.toPlatform(type);
            switch (type) {
                case 1:
                    ShareManager.getInstance().shareWebpageToWeChatByUrl(host.getActivity(), title, content, url, iconLink, false);
                    break;
                case 2:
                    ShareManager.getInstance().shareWebpageToWeChatByUrl(host.getActivity(), title, content, url, iconLink, true);
                    break;
                case 3:
                    ShareManager.getInstance().shareQq(host.getActivity(),title,content,url,iconLink);
                    break;
                case 4:
                    ShareManager.getInstance().shareQzone(host.getActivity(),title,content,url,iconLink);
                    break;
                case 5:
                    ShareManager.getInstance().shareWeiboByUrl(host.getActivity(), title, content, url, iconLink);
                    break;
                case 6:
                    // SMS reports success as soon as sendSms returns; no event is waited for.
                    ShareManager.getInstance().sendSms(host.getActivity(),buildShareText(title,content,url),to);
                    callback.sendSuccess(true);
                    break;
                case 7:
                    // Only url is copied, with the toast shown; title and content are not used.
                    boolean copyResult = copyToClipboard(host.getActivity(),url,true);
                    if (copyResult){
                        callback.sendSuccess(true);
                    }else{
                        callback.sendSuccess(false);
                    }
                break;
                case 8:
                    ShareManager.getInstance().shareDingTalkText(host.getActivity(),title,content,url,iconLink);
                    break;
                case 9:
                    ShareManager.getInstance().shareWorkWeChatWebpage(host.getActivity(),title,content,url,iconLink);
                    break;
                default:
                    // Code 1 with a fixed message for any mapped value outside 1 to 9.
                    String result = JsResponses.buildResponse(1, "type unknown!");
                    callback.sendResult(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.sendSuccess(false);
        }

        // Always true; a JSON error is logged and answered as a failure.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventCenter.getInstance().addPlainListener(this);
        EventCenter.getInstance().addStatusListener(this);
        EventCenter.getInstance().addErrorListener(this);
    }

    @Override
    public void onEvent(StatusResult result) {
        if (ShareManager.sentinel != startTime) return;

        // The message is "success" for code 0 and "failed" for anything else; the code itself is
        // sent unchanged.
        String r = JsResponses.buildResponse(result.code, result.code == 0 ? "success" : "failed");
        callback.sendResult(r);
    }

    public void onEventMainThread(PlainResult result) {
        if (ShareManager.sentinel != startTime) return;

        String r = JsResponses.buildResponse(result.code, result.getMessage());
        callback.sendResult(r);
    }

    /**
     * 使用剪贴板复制文本到剪贴板
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final boolean copyToClipboard(final Context oContext, String sString,
                                    boolean bShowCopyToast) {
        // Empty or null input shows the failure toast when asked and returns false without
        // touching the clipboard.
        if (TextUtils.isEmpty(sString)) {
            if (bShowCopyToast) {
                Toast.makeText(oContext, "复制失败", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        // Removes every plain space, so "a b c" is copied as "abc"; other whitespace is kept.
        sString = sString.replaceAll(" ", "");

        final ClipboardManager oClipboardManager = (ClipboardManager) oContext
                .getSystemService(Context.CLIPBOARD_SERVICE);

        oClipboardManager.setText(sString);

        // Reads the clipboard back and returns false if it is empty. This also covers a url made
        // only of spaces, which is reduced to "" above and returns false with no toast.
        if (TextUtils.isEmpty(oClipboardManager.getText())) {
            return false;
        }

        if (bShowCopyToast) {
            Toast.makeText(oContext, "复制成功", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    /**
     * Joins the parts with single spaces and drops empty leading parts. Title "T", content "C",
     * address "u" gives "T C u"; no title with content "C" gives "C u"; neither gives "u". When a
     * title is present, content is kept even if empty, so "T", "", "u" gives "T  u" with two
     * spaces.
     */
    public final String buildShareText(String title, String content, String address) {
        String result = "";
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(content)) {
                result = address;
            } else {
                result = content + " " + address;
            }
        } else {
            result = title + " " + content + " " + address;
        }
        return result;
    }

    @Override
    public void onEvent(AccountResult result) {
        if (ShareManager.sentinel != startTime) return;

        // AccountResult replies follow the same rule as StatusResult: code 0 gives "success",
        // anything else "failed".
        String r = JsResponses.buildResponse(result.code, result.code == 0 ? "success" : "failed");
        callback.sendResult(r);
    }

    /**
     * Like the PlainResult handler, this has no EventCenter interface behind it and sends the
     * event's own message.
     */
    public void onEventMainThread(CancelResult result) {
        if (ShareManager.sentinel != startTime) return;

        String r = JsResponses.buildResponse(result.code, result.getMessage());
        callback.sendResult(r);
    }

    @Override
    public void onEvent(RefreshResult result) {
        if (ShareManager.sentinel != startTime) return;

        // Uses the same success/failed wording as the other EventCenter handlers.
        String r = JsResponses.buildResponse(result.code, result.code == 0 ? "success" : "failed");
        callback.sendResult(r);
    }

}
