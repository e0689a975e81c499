package com.u51.android.jsbridgeweb.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Run after a file is saved: has the media scanner add it, so it shows in the gallery.
 */
public class GetAllHybridAPIsInfoPlugin {

    public GetAllHybridAPIsInfoPlugin(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
