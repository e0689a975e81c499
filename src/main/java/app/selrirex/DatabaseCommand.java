/*
 * Carries one database command as an identifier, a command string and a params string, and its
 * toString renders the object as JSON through GsonUtils under the serialized names.
 */
package app.selrirex;

import com.google.gson.annotations.SerializedName;
import com.blankj.utilcode.util.GsonUtils;

/**
 * 数据库操作命令类
 */
public class DatabaseCommand {

    @SerializedName("identifier")
    public long identifier = 0l;
    @SerializedName("command")
    public String command = "";
    @SerializedName("params")
    public String params = "";

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
