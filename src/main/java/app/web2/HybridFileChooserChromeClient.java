/*
 * Handles web file uploads for a WebView. A page request arrives through onShowFileChooser (array
 * callback) or openFileChooser (single-Uri callback). The callback is stored as pending and routed
 * by accept type and capture flag to the gallery picker, the photo camera or the video camera,
 * each behind a runtime permission. The activity is launched through the injected ActivityLauncher
 * with a request code, and the owner must forward onActivityResult so that handleActivityResult
 * can answer the pending callback. Camera photos for the array callback are compressed on a worker
 * thread, and the result comes back through the handler. Context and launcher must be set before a
 * chooser opens, because the open methods dereference them.
 */
package app.web2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.blankj.utilcode.util.FileUtils;
import com.u51.android.jsbridgeweb.Hybrid;
import com.u51.android.jsbridgeweb.util.GetCommonParamsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import com.u51.android.permission.Action;
import com.u51.android.permission.U51AndPermission;

import image.ImageProcessor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class HybridFileChooserChromeClient extends WebChromeClient {
    /**
     * Pending callback from openFileChooser; it is null when no legacy request is open and is set
     * back to null once answered.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; it is null when no request is open and is set back
     * to null once answered.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;
    public Context context = null;
    public ActivityLauncher activityLauncher = null;
    public String authority = "";
    /**
     * Created without a Looper argument while this client is constructed, so the constructing
     * thread must have a looper. Worker results are delivered on that thread.
     */
    public HybridFileChooserChromeClient.ResultHandler handler = new HybridFileChooserChromeClient.ResultHandler(this, null);
    /**
     * File Uri of the target the camera writes to. It is set before capture launches and read when
     * request code 3133 returns.
     */
    public Uri cameraImageUri;
    public Uri videoUri;

    /**
     * Delivers camera results to the array callback on the handler's thread, with a null obj
     * meaning cancel. It holds the client weakly, so a queued message does not keep a discarded
     * client alive. If the client is gone or no callback is pending, the message is dropped.
     */
    public static class ResultHandler extends Handler {
        public WeakReference<HybridFileChooserChromeClient> chooserRef;
        public HybridFileChooserChromeClient activeChooser;

        public ResultHandler(HybridFileChooserChromeClient chooser, DialogClickListener listener) {
            this(chooser);
        }

        public ResultHandler(HybridFileChooserChromeClient chooser) {
            this.chooserRef = new WeakReference<>(chooser);
        }

        @Override
        public void handleMessage(Message msg) {
            this.activeChooser = this.chooserRef.get();
            if (this.activeChooser != null && this.activeChooser.uploadMessageAboveL != null) {
                Uri u = (Uri)msg.obj;
                if (u != null) {
                    this.activeChooser.uploadMessageAboveL.onReceiveValue(new Uri[]{u});
                } else {
                    this.activeChooser.uploadMessageAboveL.onReceiveValue(null);
                }

                this.activeChooser.uploadMessageAboveL = null;
            }

        }

    }
    /**
     * Runs the image work off the handler thread. imageUri must be set before start(). The message
     * is sent in finally, so the callback is answered even when processing throws; in that case
     * obj is null.
     */
    public class CopyFileThread extends Thread {
        public Uri imageUri;

        public CopyFileThread() {
        }

        @Override
        public void run() {
            Message msg = new Message();

            try {
                ImageProcessor.initSaveDir(HybridFileChooserChromeClient.this.context);
                File file = ImageProcessor.compressImage(HybridFileChooserChromeClient.this.context, this.imageUri);
                msg.obj = Uri.fromFile(file);
            } catch (Exception e) {
                HybridConfig.error("HybridFileChooserChromeClient", Log.getStackTraceString(e));
                msg.obj = null;
            } finally {
                HybridFileChooserChromeClient.this.handler.sendMessage(msg);
            }

        }
    }
    public final void openGallery(final String acceptType) {
        U51AndPermission.with(this.context).runtime().permission("android.permission.READ_EXTERNAL_STORAGE").onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Intent i = new Intent("android.intent.action.GET_CONTENT");
                i.addCategory("android.intent.category.OPENABLE");
                i.setTypeAndNormalize(TextUtils.isEmpty(acceptType) ? "image/*" : acceptType);
                HybridFileChooserChromeClient.this.activityLauncher.startActivityForResult(i, 3123);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                HybridFileChooserChromeClient.this.clearCallbacks();
                GetCommonParamsPlugin.showToast(HybridFileChooserChromeClient.this.context, "请打开（相册）读写存储权限");
            }
        }).start();
    }

    /**
     * Falls back to the device-info provider's context when none was set. Write permission gates
     * the copy; when it is denied, an empty message makes ResultHandler answer the array callback
     * with null.
     */
    public final void copyFileToCache(final Uri fromFile) {
        Context con = this.context;
        if (this.context == null) {
            con = Hybrid.getHybridDeviceInfoProvider().getContext();
        }

        U51AndPermission.with(con).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE").onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                CopyFileThread thread = HybridFileChooserChromeClient.this.new CopyFileThread();
                thread.imageUri = fromFile;
                thread.start();
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Message msg = Message.obtain();
                msg.obj = null;
                HybridFileChooserChromeClient.this.handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Deletes and recreates the whole fileChooser folder, so only the newest capture file
     * survives. Returns null on any failure, in which case the callers answer the pending callbacks
     * with null.
     */
    public final File createChooserFile(Context con, String fileName) {
        // Picks the base directory: the external app files directory when media is mounted (or
        // internal files if that returns null), otherwise the cache directory.
        File file = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            file = con.getExternalFilesDir(null);
            if (file == null) {
                file = con.getFilesDir();
            }
        } else {
            file = con.getCacheDir();
        }

        try {
            String path = file.getAbsolutePath() + File.separator + "fileChooser";
            File filepath = new File(path);
            if (filepath.exists()) {
                boolean b = FileUtils.delete(filepath);
                if (b) {
                    HybridConfig.debug("HybridFileChooserChromeClient", "fileChooser文件夹删除成功~");
                }
            }

            filepath.mkdirs();
            File fileToSave = new File(path, fileName);
            if (fileToSave.exists()) {
                fileToSave.delete();
            }

            // Creates an empty file so the capture app has a target to write to; a failure here
            // goes to the catch block and returns null.
            fileToSave.createNewFile();
            return fileToSave;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public HybridFileChooserChromeClient() {
    }

    /**
     * The owner activity or fragment must route its results here, or pending callbacks are never
     * answered.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        this.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    @TargetApi(21)
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.uploadMessageAboveL = filePathCallback;
        String[] accepts = fileChooserParams.getAcceptTypes();
        String acceptType = "";
        if (accepts.length > 0) {
            acceptType = accepts[0];
        }

        boolean isCaptureEnabled = fileChooserParams.isCaptureEnabled();
        if (acceptType.contains("video") && isCaptureEnabled) {
            this.openVideoCamera();
        } else if (acceptType.contains("image") && isCaptureEnabled) {
            this.openCamera();
        } else {
            this.openGallery(acceptType);
        }

        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.uploadMessage = uploadMsg;
        if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video") && !TextUtils.isEmpty(capture)) {
            this.openVideoCamera();
        } else if (!TextUtils.isEmpty(acceptType) && acceptType.contains("image")) {
            if (TextUtils.isEmpty(capture)) {
                this.openGallery(acceptType);
            } else {
                this.openCamera();
            }
        } else {
            this.openGallery(acceptType);
        }

    }

    @TargetApi(21)
    public final void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (this.uploadMessageAboveL == null) {
            // The legacy chooser (openFileChooser) waits on uploadMessage.
            if (this.uploadMessage != null) {
                this.uploadMessage.onReceiveValue(resultCode != Activity.RESULT_OK ? null : requestCode == 3133 ? this.cameraImageUri
                        : requestCode == 3143 ? this.videoUri : intent == null ? null : intent.getData());
                this.uploadMessage = null;
            }
            return;
        } else if (resultCode != Activity.RESULT_OK) {
            this.uploadMessageAboveL.onReceiveValue(null);
            this.uploadMessageAboveL = null;
        } else if (requestCode == 3123) {
            Uri result = intent == null ? null : intent.getData();
            if (result != null) {
                this.uploadMessageAboveL.onReceiveValue(new Uri[]{result});
            } else {
                this.uploadMessageAboveL.onReceiveValue(null);
            }
            this.uploadMessageAboveL = null;
        } else if (requestCode == 3133) {
            if (this.cameraImageUri != null) {
                // The callback stays set here; ResultHandler answers it and clears it once the
                // worker or the denial message reports back.
                this.copyFileToCache(this.cameraImageUri);
            } else {
                this.uploadMessageAboveL.onReceiveValue(null);
                this.uploadMessageAboveL = null;
            }
        } else if (requestCode == 3143) {
            if (this.videoUri != null) {
                this.uploadMessageAboveL.onReceiveValue(new Uri[]{this.videoUri});
            } else {
                this.uploadMessageAboveL.onReceiveValue(null);
            }

            this.uploadMessageAboveL = null;
        }

    }

    /**
     * Answers both pending callbacks with null, meaning cancel, and clears them. It is called on
     * permission denial or capture-file failure so the page is not left waiting.
     */
    public final void clearCallbacks() {
        if (this.uploadMessage != null) {
            this.uploadMessage.onReceiveValue(null);
            this.uploadMessage = null;
        }

        if (this.uploadMessageAboveL != null) {
            this.uploadMessageAboveL.onReceiveValue(null);
            this.uploadMessageAboveL = null;
        }

    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setContext(Context context) {
        this.context = context;
    }





    public void setActivityLauncher(ActivityLauncher launcher) {
        this.activityLauncher = launcher;
    }







    public final void openCamera() {
            U51AndPermission.with(this.context.getApplicationContext()).runtime().permission("android.permission.CAMERA").onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    File file = createChooserFile(HybridFileChooserChromeClient.this.context, "camera_" + System.currentTimeMillis() + ".jpg");
                    if (file == null) {
                        HybridFileChooserChromeClient.this.clearCallbacks();
                        return;
                    }
                    HybridFileChooserChromeClient.this.cameraImageUri = Uri.fromFile(file);
                    if (Build.VERSION.SDK_INT > 23 && HybridFileChooserChromeClient.this.context.getApplicationInfo().targetSdkVersion > 23) {
                        Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
                        i.putExtra("output", U51AndPermission.getFileUri(HybridFileChooserChromeClient.this.context, file));
                        HybridFileChooserChromeClient.this.activityLauncher.startActivityForResult(i, 3133);
                    } else {
                        Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
                        i.putExtra("output", HybridFileChooserChromeClient.this.cameraImageUri);
                        HybridFileChooserChromeClient.this.activityLauncher.startActivityForResult(i, 3133);
                    }

                }
            }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        HybridFileChooserChromeClient.this.clearCallbacks();
                        GetCommonParamsPlugin.showToast(HybridFileChooserChromeClient.this.context, "请打开相机权限");
                    }
            }).start();
    }

    /**
     * Same flow for video, using request code 3143, except that permission is checked with the
     * stored context rather than the application context. Only camera permission is requested.
     */
    public final void openVideoCamera() {
            U51AndPermission.with(this.context).runtime().permission("android.permission.CAMERA").onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    File file = createChooserFile(HybridFileChooserChromeClient.this.context, "video_" + System.currentTimeMillis() + ".mp4");
                    if (file == null) {
                        HybridFileChooserChromeClient.this.clearCallbacks();
                        return;
                    }
                    HybridFileChooserChromeClient.this.videoUri = Uri.fromFile(file);
                    if (Build.VERSION.SDK_INT > 23 && HybridFileChooserChromeClient.this.context.getApplicationInfo().targetSdkVersion > 23) {
                        Intent i = new Intent("android.media.action.VIDEO_CAPTURE");
                        i.putExtra("output", U51AndPermission.getFileUri(HybridFileChooserChromeClient.this.context, file));
                        HybridFileChooserChromeClient.this.activityLauncher.startActivityForResult(i, 3143);
                    } else {
                        Intent i = new Intent("android.media.action.VIDEO_CAPTURE");
                        i.putExtra("output", HybridFileChooserChromeClient.this.videoUri);
                        HybridFileChooserChromeClient.this.activityLauncher.startActivityForResult(i, 3143);
                    }

                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    HybridFileChooserChromeClient.this.clearCallbacks();
                    GetCommonParamsPlugin.showToast(HybridFileChooserChromeClient.this.context, "请打开相机权限");
                }
            }).start();
    }


}
