package utils;

import android.content.Context;

import java.io.File;

public class FileUtils2 {

    /** The app's cache dir: on external storage when there is one, else the internal one. */
    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
