/*
 * Gson model of one column, read from the JSON keys name, type, primaryKey, autoIncrement and
 * default. Absent keys leave primaryKey and autoIncrement false and the default value null,
 * because Gson builds the object through its no-argument constructor, where the field initializers
 * run.
 */
package app.hybrid.sqlite;

import com.google.gson.annotations.SerializedName;

public class ColumnDefinition {

    @SerializedName("name")
    private String columnName;

    @SerializedName("type")
    private String columnType;

    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getColumnName() {
        return columnName;
    }

    @SerializedName("primaryKey")
    private boolean primaryKey = false;

    @SerializedName("autoIncrement")
    private boolean autoIncrement = false;

    @SerializedName("default")
    private String defaultValue = null;

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public String getType() {
        return columnType;
    }
}
