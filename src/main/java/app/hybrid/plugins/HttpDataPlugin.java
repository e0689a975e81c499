/*
 * Fetches text from a URL supplied by the page and returns it through the bridge. handle parses
 * the params as JSON, reads url, creates a FetchTextTask and runs it with an HttpSubscriber. The
 * subscriber replies with the text under Result, or with code 1 and failed on error. clearPending
 * unsubscribes the task so that a fetch still running gets cancelled when pending work is cleared.
 */
package app.hybrid.plugins;

import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;
import app.task.FetchTextTask;

import rx.Subscriber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http getText
 */
@JsPlugin(name = "getDataWithHttp", version = 1)
public class HttpDataPlugin extends JsPlugin2 {

    /**
     * Holds only the most recent fetch; a second call replaces it, so clearPending can cancel only
     * the latest task.
     */
    public FetchTextTask task;

    @Override
    public void clearPending() {
        super.clearPending();
        if (task != null) {
            task.unSubscribe();
        }
    }
        @Override
        public String getPluginName() {
        return "getDataWithHttp";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {
    }

    @Override
    public boolean handle(String params) {
        try {
            HybridConfig.log(pluginName, params);
            JSONObject json = new JSONObject(params);
            // getString throws JSONException when url is missing, which leads to the code 1 failed
            // reply below.
            String url = json.getString("url");
            task = new FetchTextTask(url);
            task.execute(new HttpSubscriber());
        } catch (JSONException e) {
            HybridConfig.logError("getDataWithHttp", Log.getStackTraceString(e));
            callback.respond(JsResponses.buildResponse(1, "failed"));
        }
        return true;
    }

    public final class HttpSubscriber extends Subscriber<String> {
        @Override
        public void onNext(String s) {
            // Each emitted value sends its own reply; onCompleted logs only and sends nothing.
            HybridConfig.log(pluginName, s);
            callback.respond(JsResponses.buildResponseWithValue(0, "success", "Result", s));
        }

        @Override
        public void onCompleted() {
            HybridConfig.log(pluginName, "onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            HybridConfig.log(pluginName, e.getMessage());
            callback.respond(JsResponses.buildResponse(1, "failed"));
        }
    }
}
