/*
 * Lets web pages run database commands through a bridge plugin. Each request body goes to a new
 * DatabaseQueryUseCase that shares one database helper, and the use case's single result or
 * failure becomes a JSON bridge response. init2 builds the helper once, so it must run before
 * handle. clearPending closes the helper and unsubscribes the latest use case.
 */
package app.selrirex;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.plugin.database.HybridDatabaseError;

import rx.Subscriber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 数据库操作，新增、删除、更改、查询（包含创建表、修改列、删除表）
 */
@JsPlugin(name = "u51DatabaseOperation", version = 1)
public class DatabaseOperationPlugin extends JsPlugin2 {

    public HybridDatabaseHelper dbHelper;
    /**
     * Holds only the use case from the most recent handle call, because each call overwrites it;
     * that is the one clearPending unsubscribes.
     */
    public DatabaseQueryUseCase useCase;

    @Override
    public String getPluginName() {
        return "u51DatabaseOperation";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {
        if(dbHelper == null){
            dbHelper = new HybridDatabaseHelper(this.host.getActivity());
        }
    }

    @Override
    public void clearPending() {
        super.clearPending();

        // Errors while closing are swallowed so that the unsubscribe below still runs.
        try{
            if(dbHelper != null)dbHelper.close();
        }catch (Exception e){

        }

        if(useCase != null)useCase.unSubscribe();
    }

    @Override
    public boolean handle(String jsonOrPath) {
        // The raw request string is passed on unchanged as the use case's command text.
        useCase = new DatabaseQueryUseCase(dbHelper, jsonOrPath);
        useCase.execute(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if(throwable instanceof HybridDatabaseError){
                    //上报日志
                    HybridDatabaseError de = (HybridDatabaseError) throwable;
                    DatabaseErrorCodes.reportDatabaseError(webView.getUrl(),
                            de.command,
                            de.table,
                            de.args,
                            callback.getCallbackId(),
                            DatabaseErrorCodes.mapErrorCode(de.type),
                            de.errorMessage,
                            de.identifier,
                            de.preCommand);

                    //返回

                    String errorMsg = de.errorMessage == null ? "" : de.errorMessage;
                    // Only the text before the first opening parenthesis is returned, e.g. "no
                    // such table: t (code 1)" becomes "no such table: t ", and a null message
                    // gives an empty string.
                    String[] errorMsgSplit = errorMsg.split("\\(");

                    callback.respond(JsResponses.buildResponse(1, errorMsgSplit[0]));
                } else {
                    // Other failures return their message as is, and that message may be null.
                    callback.respond(JsResponses.buildResponse(1, throwable.getMessage()));
                }


            }

            @Override
            public void onNext(String r) {

                String jsonResponse = "";
                try {
                    // An object or array result is embedded as JSON. A scalar such as a number or
                    // quoted string matches neither branch and leaves jsonResponse empty. Text
                    // that fails to parse, including an empty result, is sent as raw JSON text.
                    Object value = new JSONTokener(r).nextValue();
                    if (value instanceof JSONObject) {
                        jsonResponse = JsResponses.buildResponseWithObject(0, "success", "Result", (JSONObject) value);
                    } else if (value instanceof JSONArray) {
                        jsonResponse = JsResponses.buildResponseWithArray(0, "success", "Result", (JSONArray) value);
                    }
                } catch (JSONException e) {
                    jsonResponse = JsResponses.buildResponseWithJson(0, "success", "Result", r);
                }
                callback.respond(jsonResponse);
            }
        });

        return true;
    }

}
