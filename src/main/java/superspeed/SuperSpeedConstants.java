/*
 * Holds the H5 offline-package cache directory, resolved once when the class loads.
 */
package superspeed;

import app.superspeed2.SuperSpeedFileUtils;

public class SuperSpeedConstants {
    /**
     * h5离线包内容缓存的目录
     */
    public static final String configValue = SuperSpeedFileUtils.getH5CacheDir();
}
