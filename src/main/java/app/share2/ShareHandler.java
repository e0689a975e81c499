/*
 * Hook letting a host app take over share navigation for a link and title.
 */
package app.share2;

import android.app.Activity;

public interface ShareHandler {
    /**
     * 进行分享的跳转操作
     */
    boolean handleShare(Activity activity, String url, String title);
}
