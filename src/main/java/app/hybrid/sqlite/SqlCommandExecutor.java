/*
 * Runs one database command sent from a hybrid page as JSON, choosing a HybridDatabaseUtils call
 * from the command and subcommand keys. Before it dispatches, it records the call in a static
 * per-table map, so a failure report carries the previous command run on the same table. Every
 * failure is collected into a HybridDatabaseError with a negative type, and that error is thrown.
 * select returns the matching rows as JSON, and the other commands return an empty string when no
 * error type was set.
 */
package app.hybrid.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.blankj.utilcode.util.GsonUtils;
import com.u51.android.jsbridgeweb.plugin.database.HybridDatabaseError;
import com.u51.android.jsbridgeweb.util.HybridJSONUtils;

import app.selrirex.DatabaseCommand;
import app.selrirex.HybridDatabaseUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SqlCommandExecutor {
    /**
     * Keyed by table name, with "" for requests that have no table key; shared by every database
     * and caller, and entries are only replaced, never removed.
     */
    public static final Map<String, DatabaseCommand> lastCommandByTable = new HashMap<>();

    public static String execute(SQLiteDatabase db, String params) throws Exception {
        HybridDatabaseError error = new HybridDatabaseError();
        try {
            JSONObject jsonData = new JSONObject(params);
            String command = HybridJSONUtils.optString(jsonData, "command", "");
            String subcommand = HybridJSONUtils.optString(jsonData, "subcommand", "");
            String table = HybridJSONUtils.optString(jsonData, "table", "");
            error.command = command;
            error.table = table;
            error.args = params;
            error.identifier = System.currentTimeMillis();
            // Read before the put below, so it holds the command from the previous call on this
            // table, or "" for the first call.
            error.preCommand = lastCommandByTable.get(table) != null ? lastCommandByTable.get(table).toString() : "";

            DatabaseCommand lastCommand = new DatabaseCommand();
            lastCommand.command = command;
            lastCommand.identifier = error.identifier;
            lastCommand.params = params;
            // Stored before the command runs, so a command that then fails still becomes the
            // preCommand of the next call on this table.
            lastCommandByTable.put(table, lastCommand);

            if ("create_table".equalsIgnoreCase(command)) {
                HybridDatabaseUtils.createTable(db, GsonUtils.fromJson(params, CreateTableRequest.class));
            } else if ("drop_table".equalsIgnoreCase(command)) {
                HybridDatabaseUtils.dropTable(db, table);
            } else if ("alter_table".equalsIgnoreCase(command) && "add_column".equalsIgnoreCase(subcommand)) {
                HybridDatabaseUtils.addColumn(db, GsonUtils.fromJson(params, AlterTableColumnRequest.class));
            } else if ("alter_table".equalsIgnoreCase(command) && "drop_column".equalsIgnoreCase(subcommand)) {
                HybridDatabaseUtils.dropColumn(db, GsonUtils.fromJson(params, AlterTableDropColumnRequest.class));
            } else if ("insert".equalsIgnoreCase(command)) {
                Map map = HybridJSONUtils.toMap(params);
                // A data value that is not a JSON object makes this cast fail, and the failure is
                // reported as type -4.
                Map<String, Object> values = (Map<String, Object>) map.get("data");
                HybridDatabaseUtils.insertRow(db, table, values);
            } else if ("delete".equalsIgnoreCase(command)) {
                String where = HybridJSONUtils.optString(jsonData, "where", null);
                HybridDatabaseUtils.deleteRows(db, table, where);
            } else if ("update".equalsIgnoreCase(command)) {
                String where = HybridJSONUtils.optString(jsonData, "where", null);
                Map map = HybridJSONUtils.toMap(params);
                Map<String, Object> values = (Map<String, Object>) map.get("data");
                HybridDatabaseUtils.updateRows(db, table, values, where);
            } else if ("select".equalsIgnoreCase(command)) {
                String where = HybridJSONUtils.optString(jsonData, "where", null);
                String orderBy = HybridJSONUtils.optString(jsonData, "orderBy", null);
                return GsonUtils.toJson(HybridDatabaseUtils.queryRows(db, table, where, orderBy));
            } else {
                error.errorMessage = "命令错误";
                error.type = -1;
            }
        } catch (JSONException ignore) {
            error.errorMessage = "参数错误";
            error.type = -2;
        } catch (SQLiteException e) {
            error.errorMessage = e.getMessage();
            error.type = -3;
        } catch (Exception exception) {
            error.errorMessage = exception.getMessage();
            // Any other failure, such as a Gson parse error or a bad cast, becomes type -4 with
            // the exception's message.
            error.type = -4;
        }
        if (error.type != 0) {
            throw error;
        } else {
            return "";
        }
    }
}
