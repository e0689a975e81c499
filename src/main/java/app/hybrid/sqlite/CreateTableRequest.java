/*
 * Gson model of a create_table request holding the table name and its column definitions;
 * getColumns returns null when the JSON has no columns key.
 */
package app.hybrid.sqlite;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateTableRequest {
    @SerializedName("table")
    private String table;

    @SerializedName("columns")
    private List<ColumnDefinition> columns;

    @SerializedName("command")
    private String command;

    public List<ColumnDefinition> getColumns(){
        return columns;
    }

    public String getTable(){
        return table;
    }
}
