/*
 * Gson model of an alter_table drop_column request read by HybridDatabaseUtils.dropColumn through
 * the table and column getters; command and subcommand are mapped without accessors.
 */
package app.hybrid.sqlite;

import com.google.gson.annotations.SerializedName;

public class AlterTableDropColumnRequest {

    @SerializedName("command")
    private String command;

    @SerializedName("subcommand")
    private String subcommand;

    @SerializedName("table")
    private String table;

    @SerializedName("column")
    private ColumnDefinition column;

    public ColumnDefinition getColumn(){
        return column;
    }

    public String getTable(){
        return table;
    }
}
