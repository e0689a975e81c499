// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// the download manager interface that DownloadManagerImpl implements.
package com.cytalin.libcommon.downloadmanager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface DownloadManager {
    File getDownloadFile(String file) throws FileNotFoundException;

    DownloadStatus getDownloadStatus(String requestID);

    String startDownload(String url, String sha256) throws IOException;
}
