// Stand-in for the APK channel reader library that ChannelUtil calls, which is not served: it
// reads the channel that a channel packer wrote as the installed APK's zip comment.
package apkchannel;

import android.content.Context;
import java.io.IOException;
import java.util.zip.ZipFile;

public final class ChannelReader {
    private ChannelReader() {
    }

    /** The channel, or null when the APK cannot be read or holds none. */
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
