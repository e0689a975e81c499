/*
 * Opens a per-user SQLite database at version 1, named by the current user name followed by
 * "hybrid.db", or just "hybrid.db" when no user name is set. onCreate creates no tables, and
 * onUpgrade only logs the old and new version numbers.
 */
package app.selrirex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.userinfo.CommonParams;

import com.u51.android.jsbridgeweb.util.HybridConfig;

public class HybridDatabaseHelper extends SQLiteOpenHelper {

    public HybridDatabaseHelper(@NonNull Context context) {
        // The version is fixed at 1, so SQLiteOpenHelper calls onUpgrade only for a file stored
        // with a lower version.
        super(context, resolveDatabaseName(), null, 1);
    }

    public static String resolveDatabaseName(){
        // Example: user name "abc" gives "abchybrid.db"; a null or empty name gives "hybrid.db".
        return !TextUtils.isEmpty(CommonParams.getUserName()) ? CommonParams.getUserName() + "hybrid.db" : "hybrid.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        HybridConfig.logInfo("SelriRexHelper", "onUpgrade called: " + oldVersion + " ----> " + newVersion);
    }
}
