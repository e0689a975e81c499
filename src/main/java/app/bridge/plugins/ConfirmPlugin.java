/*
 * Shows a native dialog for a web page's "confirm" bridge call and reports the tapped button. The
 * title, msg and buttons keys from the JSON params are copied into instance fields, then an
 * AlertDialog is built on the host activity; handle returns true on every path. The positive
 * button answers through the inherited callback with code 0 and index 1, and the negative one with
 * index 2. Any exception before the dialog is shown answers with code 1 and "failed".
 */
package app.bridge.plugins;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;
import com.u51.android.jsbridgeweb.util.HybridConfig;

import java.util.HashMap;

import org.json.JSONObject;

@JsPlugin(name = "confirm", version = 1)
public class ConfirmPlugin extends JsPlugin2 {

    /**
     * Values persist across calls on the same instance, so a params object without one of these
     * keys keeps the earlier value.
     */
    public String title = "";
    public String msg = "";
    public String buttons = "";

    @Override
    public String getPluginName() {
        return "confirm";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            if (jsonObject.has("msg")) {
                msg = jsonObject.getString("msg");
            }
            if (jsonObject.has("buttons")) {
                buttons = jsonObject.getString("buttons");
            }

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(host.getActivity());

            // set dialog title and message
            alertDialog.setTitle(title);
            alertDialog.setMessage(msg);

            // buttons come as a comma separated list: first is positive, second is negative
            String[] btnsStr = null;
            try {
                // For example "Yes,No" gives two labels and "" gives one empty label; "," gives an
                // empty array, which the following check turns into a one-element array holding
                // ",".
                btnsStr = buttons.split(",");
            } catch (Exception e) {
                HybridConfig.logError("confirm", Log.getStackTraceString(e));
            }
            if (btnsStr == null || btnsStr.length == 0) {
                btnsStr = new String[1];
                btnsStr[0] = buttons;
            }
            // An empty buttons string adds no button, so no click response can be sent for that
            // dialog.
            if (!TextUtils.isEmpty(buttons)) {
                alertDialog.setPositiveButton(btnsStr[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        HashMap<String, Object> maps = new HashMap<String, Object>();
                        maps.put("index", 1);

                        String response = JsResponses.buildResponseWithMap(0, "success", maps);

                        callback.respond(response);
                    }
                });
                // Only the first two labels are used; "A,B,C" drops "C".
                if (btnsStr.length > 1) {
                    alertDialog.setNegativeButton(btnsStr[1], new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            HashMap<String, Object> maps = new HashMap<String, Object>();
                            maps.put("index", 2);

                            String response = JsResponses.buildResponseWithMap(0, "success", maps);
                            callback.respond(response);
                        }
                    });
                }
            }

            // create alert dialog
            AlertDialog alertDialog1 = alertDialog.create();

            // show it
            alertDialog1.show();

        } catch (Exception e) {

            HybridConfig.logError("confirm", Log.getStackTraceString(e));

            // Reached on a JSON error or a failure building or showing the dialog, so the page
            // still receives an answer.
            String response = JsResponses.buildResponse(1, "failed");
            callback.respond(response);
        }
        return true;
    }
}
