/*
 * Builds SQL statements as text and runs them on a SQLiteDatabase supplied by the caller, covering
 * table creation, column changes, table drops, row inserts, updates, deletes and queries. Table
 * names, column names and where or order clauses go into the statements exactly as given. Only
 * String values in inserts and updates have their single quotes doubled. Reads turn cursor rows
 * into maps keyed by column name. Failures from the database propagate as the declared Exception,
 * except in tableExists, which logs the error and returns false.
 */
package app.selrirex;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import app.hybrid.sqlite.AlterTableColumnRequest;
import app.hybrid.sqlite.AlterTableDropColumnRequest;
import app.hybrid.sqlite.ColumnDefinition;
import app.hybrid.sqlite.CreateTableRequest;

import com.u51.android.jsbridgeweb.util.HybridConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HybridDatabaseUtils {

    /**
     * 添加列
     */
    public static void addColumn(SQLiteDatabase database, AlterTableColumnRequest request) throws Exception{
        StringBuilder sb = new StringBuilder();
        // Only the column's name and type are used, e.g. "ALTER TABLE t ADD COLUMN age INTEGER;";
        // a default value or key flag on the definition is not applied here.
        sb.append("ALTER TABLE ")
                .append(request.getTable())
                .append(" ADD COLUMN ")
                .append(request.getColumn().getColumnName())
                .append(" ")
                .append(request.getColumn().getType())
                .append(";");
        database.execSQL(sb.toString());
    }

    /**
     * 创建数据表
     */
    public static void createTable(SQLiteDatabase database, CreateTableRequest request) throws Exception{
        // 创建语句为：create table table_name(recordId text PRIMARY KEY AUTOINCREMENT, age text DEFAULT 0);
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ")
                .append(request.getTable())
                .append("(");
        List<ColumnDefinition> list = request.getColumns();
        // An empty column list yields "CREATE TABLE t();", which SQLite rejects with an exception.
        for(int i = 0; i < list.size(); i++){
            ColumnDefinition column = list.get(i);
            String type = column.getType();
            String name = column.getColumnName();
            String defaultValue = column.getDefaultValue();
            sb.append(name)
                    .append(" ")
                    .append(type);

            // 只有第一个字段才可能有主键和自增长标识
            if(i == 0){
                if(column.isPrimaryKey()){// 主键
                    sb.append(" ").append("PRIMARY KEY");
                }
                if(column.isAutoIncrement()){// 自增长
                    sb.append(" ").append("AUTOINCREMENT");
                }
            }
            // 默认值
            if(defaultValue != null){
                sb.append(" ");
                if("".equals(defaultValue)){
                    sb.append("DEFAULT ").append("''");
                }else {
                    sb.append("DEFAULT ").append(defaultValue);
                }

            }

            // 字段分隔符为逗号
            if(i < list.size() - 1){
                sb.append(", ");
            }

        }
        sb.append(");");
        database.execSQL(sb.toString());
    }

    public static void deleteRows(SQLiteDatabase database, String table, String where) throws Exception{
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ").append(table);
        // A null or empty where removes every row of the table.
        if(!TextUtils.isEmpty(where)){
            sb.append(" WHERE ").append(where);
        }
        sb.append(";");

        HybridConfig.logDebug("SelriRexUtils", sb.toString());
        database.execSQL(sb.toString());
    }

    /**
     * 删除表
     */
    public static void dropTable(SQLiteDatabase database, String table) throws Exception{
        StringBuilder sb = new StringBuilder();
        // There is no IF EXISTS, so dropping a table that is not there makes execSQL throw.
        sb.append("DROP TABLE ").append(table).append(";");
        database.execSQL(sb.toString());
    }

    /**
     * 删除列
     */
    public static void dropColumn(SQLiteDatabase database, AlterTableDropColumnRequest tableDropColumn) throws Exception{
        StringBuilder sb = new StringBuilder();
        sb.append("ALTER TABLE ")
                .append(tableDropColumn.getTable())
                .append(" DROP COLUMN ")
                .append(tableDropColumn.getColumn().getColumnName())
                .append(";");
        database.execSQL(sb.toString());
    }

    @SuppressLint("Recycle")
    public static Map<String, Object> getTableInfo(SQLiteDatabase database, String table) throws Exception{
        if(!tableExists(database, table)){// 检测数据库表是否存在
            throw new Exception("数据库表" + table + "不存在");
        }
        String sql = "PRAGMA table_info(" + table + ")";
        Cursor cursor = database.rawQuery(sql, null);
        Map<String, Object> map = new HashMap<>();
        map.put("table", table);
        Map<String, String> contentValues = new HashMap<>();
        while(cursor.moveToNext()){
            contentValues.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("type")));
        }
        map.put("columns", contentValues);
        cursor.close();
        return map;
    }

    public static void insertRow(SQLiteDatabase database, String table, Map<String, Object> jsonObject) throws Exception{
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO ")
                .append(table)
                .append(" (");
        // Keys and values are read in two separate passes over the same map. Each value lines up
        // with its column because keySet and values of an unchanged standard map iterate in the
        // same order.
        Iterator<String> keyIterator = jsonObject.keySet().iterator();
        while(keyIterator.hasNext()){
            sb.append(keyIterator.next()).append(",");
        }
        // An empty map leaves "INSERT INTO t () VALUES ();", which SQLite rejects.
        if(sb.toString().endsWith(",")){
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append(") VALUES (");
        Iterator<Object> valueIterator = jsonObject.values().iterator();
        while(valueIterator.hasNext()){
            Object object = valueIterator.next();
            // Null becomes SQL null, and strings are quoted with inner quotes doubled, e.g. O'Neil
            // becomes 'O''Neil'. Other objects are written through toString, so 5 gives 5 and 1.5
            // gives 1.5.
            if(object == null){
                sb.append("null");
            }else if(object instanceof String){
                sb.append("'").append(String.valueOf(object).replace("'", "''")).append("'");// 如果是字符串加上单引号
            }else {
                sb.append(object);
            }
            // 字段分隔符
            sb.append(",");

        }
        // 删除末尾多余的字段分隔符
        if(sb.toString().endsWith(",")){
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append(");");
        HybridConfig.logDebug("SelriRexUtils", sb.toString());
        database.execSQL(sb.toString());
    }

    @SuppressLint("Recycle")
    public static List<Map<String, Object>> queryRows(SQLiteDatabase database, String table, String where, String orderBy) throws Exception{
        // A null column list selects all columns. SQLiteQueryBuilder treats the empty groupBy and
        // having strings as absent. The where has no bind arguments, so it must be complete SQL,
        // and a null where returns every row.
        Cursor cursor = database.query(table, null, where, null, "", "", orderBy);
        if(cursor == null){
            throw new Exception("cursor为空，查询失败");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> columnNames = Arrays.asList(cursor.getColumnNames());// 获取列名
        while(cursor.moveToNext()){// 行遍历
            Map<String, Object> map = new HashMap<>();
            // The loop index doubles as the cursor column index, so values are read in result
            // column order.
            for(int i = 0; i < columnNames.size(); i++) {// 列遍历
                Object object = null;
                // The type is checked per cell because an SQLite column can hold different storage
                // types from row to row. INTEGER becomes Long, FLOAT becomes Double and TEXT
                // becomes String. NULL and BLOB both leave null in the map.
                int type = cursor.getType(i);
                switch (type){
                    case Cursor.FIELD_TYPE_NULL:
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        object = cursor.getLong(i);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        object = cursor.getDouble(i);
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        object = cursor.getString(i);
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        break;
                }
                map.put(cursor.getColumnName(i), object);
            }
            list.add(map);
        }
        cursor.close();

        return list;
    }

    /**
     * 根据表名判断数据库表是否存在
     */
    public static boolean tableExists(SQLiteDatabase database, String tableName){
        // A null or empty name returns false without querying.
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        Cursor cursor = null;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?;");
            // The name is trimmed and passed as a bind argument rather than concatenated, unlike
            // the other methods.
            cursor = database.rawQuery(sql.toString(), new String[]{tableName.trim()});

            // COUNT(*) always yields one row; a count above zero means a table with that name is
            // in sqlite_master.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any query error is logged and reported as false instead of being thrown.
            HybridConfig.logError("SelriRexUtils", Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    public static void updateRows(SQLiteDatabase database, String table, Map<String, Object> jsonObject, String where) throws Exception{
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ")
                .append(table)
                .append(" SET ");
        // Example: {"age":3,"name":"x"} with where "id=1" gives "UPDATE t SET age=3,name='x' WHERE
        // id=1;", with the pairs in the map's iteration order. Values are formatted the same way
        // as in insertRow.
        Iterator<Map.Entry<String, Object>> iterator = jsonObject.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String, Object> entry = iterator.next();
            sb.append(entry.getKey()).append("=");
            if(entry.getValue() == null){
                sb.append("null");
            }else if(entry.getValue() instanceof String){
                sb.append("'").append(String.valueOf(entry.getValue()).replace("'", "''")).append("'");
            }else {
                sb.append(entry.getValue());
            }
            sb.append(",");
        }
        if(sb.toString().endsWith(",")){
            sb.deleteCharAt(sb.length() - 1);
        }
        // A null or empty where updates every row in the table.
        if(!TextUtils.isEmpty(where)){
            sb.append(" WHERE ")
                    .append(where);
        }
        sb.append(";");
        HybridConfig.logDebug("SelriRexUtils", sb.toString());
        database.execSQL(sb.toString());
    }
}
