/*
 * Analysis reporter for the hybrid module. It reports app key hybrid and a channel value obtained
 * through readMetaData and cached in a static field.
 */
package app.hybrid2;

import android.content.Context;
import android.text.TextUtils;

import app.ixvato.AnalysisReporter;

/**
 * 微应用插件
 */
@Deprecated
public class HybridPlugin extends AnalysisReporter {
    public Context context;
    public static String cachedVersion = "";

    public HybridPlugin(Context context) {
        this.context = context;
    }


    @Override
    public String getAppKey() {
        return "hybrid";
    }


    @Override
    public String getChannel() {
        // The cache is static and shared by every instance. An empty result is read again on each
        // call.
        if (TextUtils.isEmpty(cachedVersion)) {
            cachedVersion = readMetaData(context, "com.u51.android.hybrid_version");
        }
        return cachedVersion;
    }

}
