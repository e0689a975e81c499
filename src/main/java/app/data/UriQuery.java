package app.data;

import android.database.Cursor;
import android.net.Uri;

/**
 * @Description: 查询数据库接口
 */
public interface UriQuery {

    /**
     * 查询数据库
     */
    Cursor query( Uri uri);
}
