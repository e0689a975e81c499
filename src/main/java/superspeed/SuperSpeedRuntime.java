/*
 * Wraps a non-null Context and builds per-key cache directories under the app cache directory.
 * getSuperSpeedCacheDir returns <cache>/SuperSpeed/<key>/ and creates it if it is missing. A
 * failed mkdirs is only logged, so callers still get a File that may not exist on disk.
 */
package superspeed;

import android.content.Context;
import android.util.Log;

import java.io.File;

import utils.FileUtils2;

public class SuperSpeedRuntime {

    public final Context context;

    public SuperSpeedRuntime(Context context) {
        // Fails at construction, so a runtime that exists always holds a Context.
        if (context == null) {
            throw new NullPointerException("SuperSpeedRuntime context con not be null!");
        }
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Only priority 6 (Log.ERROR) is written; every other priority is dropped.
     */
    public static void log(String tag, int priority, String msg) {
        if (priority == 6) {
            Log.e(tag, msg);
        }
    }

    public File getSuperSpeedCacheDir(String key) {
        String path = FileUtils2.getCacheDir(context).getAbsolutePath()
                + File.separator + "SuperSpeed" + File.separator + key + File.separator;
        File dir = new File(path.trim());
        if (!dir.exists()) {
            boolean ret = dir.mkdirs();
            if (!ret) {
                log(
                        "SuperSpeed_SuperSpeedRuntime",
                        Log.ERROR,
                        "getSuperSpeedCacheDir error:" + "make dir(" + dir.getAbsolutePath()
                                + ") fail!"
                );
            }
        }
        return dir;
    }
}
