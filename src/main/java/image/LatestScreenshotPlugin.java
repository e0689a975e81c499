package image;

import android.database.Cursor;
import android.provider.MediaStore;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.permission.Action;
import com.u51.android.permission.U51AndPermission;

import java.util.List;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

/**
 * 最近一张截图: Result = the file path of the newest image whose path names a screenshot folder;
 * code 1 when there is none (or the images cannot be read, or storage permission is refused).
 */
@JsPlugin(name = "u51GetLatestScreenshot", version = 1)
public class LatestScreenshotPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51GetLatestScreenshot";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        // The media store lists other apps' images (the screenshots) only with storage permission:
        // asked as the file chooser asks it; refused, the page gets "failed".
        U51AndPermission.with(host.getActivity()).runtime().permission("android.permission.READ_EXTERNAL_STORAGE").onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                answerLatestScreenshot();
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                callback.sendResponse(JsResponses.buildResponse(1, "failed"));
            }
        }).start();
        return true;
    }

    public void answerLatestScreenshot() {
        String path = null;
        try (Cursor cursor = host.getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.DATA + " LIKE ?",
                new String[]{"%creenshot%"}, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
        }
        if (path == null) {
            callback.sendResponse(JsResponses.buildResponse(1, "failed"));
        } else {
            callback.sendResponse(JsResponses.buildResponseWithValue(0, "success", "Result", path));
        }
    }

}
