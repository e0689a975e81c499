/*
 * Answers a bridge request for a table's schema. It reads the table name from the request JSON,
 * looks up that table's columns through HybridDatabaseUtils and returns them as a JSON object. The
 * helper is created in init2 and closed in clearPending.
 */
package app.selrirex;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;

import java.util.Map;

import app.json.JsonUtil;

import org.json.JSONObject;

@JsPlugin(name = "u51GetDatabaseTableInfo", version = 1)
public class DatabaseTableInfoPlugin extends JsPlugin2 {

    public HybridDatabaseHelper dbHelper;

    @Override
    public String getPluginName() {
        return "u51GetDatabaseTableInfo";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {
        if(dbHelper == null){
            dbHelper = new HybridDatabaseHelper(host.getActivity());
        }
    }

    @Override
    public void clearPending() {
        super.clearPending();

        try{
            if(dbHelper != null)dbHelper.close();
        }catch (Exception e){

        }

    }

    @Override
    public boolean handle(String jsonOrPath) {
        String table = JsonUtil.getString(jsonOrPath, "table", "");
        // A missing or empty table field is rejected with code 1 before the database is opened.
        if(TextUtils.isEmpty(table)){
            callback.respond(JsResponses.buildResponse(1, "table字段不能为空"));
        } else {
            try{
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                Map<String, Object> map = HybridDatabaseUtils.getTableInfo(database, table);
                // The nested columns map is converted along with the outer map, giving for example
                // {table: t, columns: {id: INTEGER}}.
                JSONObject json = new JSONObject(map);
                callback.respond(JsResponses.buildResponseWithObject(0, "success", "Result", json));
            }catch(Exception e){
                // A missing table, a SQL error or a null helper all end up here: the error is
                // logged, then returned as code 1 with the exception message.
                HybridConfig.logError("u51GetDatabaseTableInfo", Log.getStackTraceString(e));
                callback.respond(JsResponses.buildResponse(1, e.getMessage()));
            }
        }
        return true;
    }

}
