/*
 * Sends share requests to the WeChat, WeWork, QQ, DingTalk and Weibo client SDKs. It also copies
 * text to the clipboard, starts an SMS, and opens several share dialogs. Most share methods first
 * call the matching check method, which shows a toast and posts a failure code when the client
 * cannot take the share. The URL-based methods then show a loading dialog, download the image, and
 * pass the bitmap to a send method from the download callback. The progressDialog field is shared
 * by showLoadingDialog, dismissProgressDialog and the cancel listeners. Results go out as
 * ResultInfo subclasses through either EventCenter or the default EventBus.
 */
package app.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.bumptech.glide.Glide;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaText;
import com.u51.android.sharesdk.R;
import com.u51.android.sharesdk.qq.QQProxyActivity;
import com.u51.android.sharesdk.weibo.WeiboShareProxyActivity;

import java.util.ArrayList;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.download.ImageCallback;
import app.download.ImageDownloadTask;

import com.u51.android.eventbus.EventBus;

import app.util2.AppInstallChecker;
import app.util2.BitmapUtils;
import app.util2.ShareConfig;
import app.util2.TextUtil;
import app.util2.ToastUtils;
import app.util2.WeWorkMessageFiller;

import app.config2.SdkInitializer;

import app.share3.InviteShareDialog;
import app.share3.ShareContentDialog;
import app.share3.ShareDialog;

import app.event.AccountResult;
import app.event.CancelResult;
import app.event.ErrorResult;
import app.event.EventCenter;
import app.event.PaymentResult;
import app.event.PlainResult;
import app.event.RefreshResult;
import app.event.ResultInfo;
import app.event.StatusResult;

/**
 * Used as a lazily created process-wide singleton through getInstance. Callers share the one
 * progressDialog slot, so only one loading dialog is tracked at a time.
 */
public class ShareManager {

    public static long sentinel = -1999999999L;
    /**
     * volatile is what makes the double-checked locking in getInstance sound: without it another
     * thread could see a non-null reference before the constructor has finished.
     */
    public static volatile ShareManager instance;
    /**
     * Set by showLoadingDialog and cleared to null by dismissProgressDialog. A second URL share
     * started before the first finishes overwrites the reference to the first dialog.
     */
    public ProgressDialog progressDialog = null;


    /**
     * The outer null check skips locking once the instance exists. The inner check, made under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    // ===================== 生命周期回调 =====================
    @Deprecated
    public void onCreate(Activity context, Bundle bundle) {
    }


    // ===================== 微信 =====================
    public void shareWebpageToWeChatByUrl(Context context, final String title, final String description,
                                          final String webpageUrl, String thumbnailUrl, final boolean isTimeline) {
        // The check method has already shown its toast and posted the failure code, so this method
        // just returns with nothing further to report.
        if (!checkWeChatReady(context)) return;

        // The dialog is created before the download starts so the cancel listener below has a
        // dialog to attach to.
        showLoadingDialog(context);

        // Download the thumbnail first; the webpage is sent from the callback, and
        // sendWeChatWebpage reports code -9 if the bitmap comes back null for a webpage share.
        final ImageDownloadTask downloadTask = new ImageDownloadTask(context, thumbnailUrl, new ImageCallback() {
            @Override
            public void onBitmapDownloaded(Bitmap bitmap, String imageUrl) {
                dismissProgressDialog();
                // This runs whether or not a bitmap arrived. With an empty webpageUrl the text
                // branch is taken, so a missing thumbnail does not stop the share.
                sendWeChatWebpage(context, title, description, webpageUrl, bitmap, isTimeline);
            }
        });
        downloadTask.execute();

        // The field can already be null here if the callback has dismissed the dialog. Outside
        // touches are disabled, but cancelling the dialog by other means cancels the download with
        // interruption allowed.
        if (progressDialog != null) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (downloadTask != null) {
                        downloadTask.cancel(true);
                    }
                }
            });
        }
    }

    /**
     * Same download-then-send flow as the webpage share, but the downloaded bitmap is sent as the
     * image itself rather than as a thumbnail.
     */
    public void shareImageToWeChatByUrl(Context context, String imageUrl, final boolean isTimeline) {
        if (!checkWeChatReady(context)) return;

        showLoadingDialog(context);

        final ImageDownloadTask downloadTask = new ImageDownloadTask(context, imageUrl, new ImageCallback() {
            @Override
            public void onBitmapDownloaded(Bitmap bitmap, String url) {
                dismissProgressDialog();
                // shareImageBitmapToWeChat repeats the readiness check and turns a null bitmap
                // into code -9 on notifyRefresh.
                shareImageBitmapToWeChat(context, bitmap, isTimeline);
            }
        });
        downloadTask.execute();

        if (progressDialog != null) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (downloadTask != null) {
                        downloadTask.cancel(true);
                    }
                }
            });
        }
    }

    /**
     * Shares raw image bytes with no loading dialog. The bytes are decoded through
     * BitmapUtils.decodeSampledBitmap and sent as an image message, to the timeline when
     * isTimeline is true and to a chat session otherwise.
     */
    public void shareImageDataToWeChat(Context context, byte[] imageBytes, boolean isTimeline) {
        if (!checkWeChatReady(context)) return;

        IWXAPI weixinApi = WXAPIFactory.createWXAPI(context, SdkInitializer.getConfig().getWechatAppId(), true);
        weixinApi.registerApp(SdkInitializer.getConfig().getWechatAppId());
        // The current time in milliseconds becomes the transaction string the request carries.
        String transaction = String.valueOf(System.currentTimeMillis());

        final Bitmap readyBitmap = BitmapUtils.decodeSampledBitmap(imageBytes);
        WXImageObject imageObject = new WXImageObject(readyBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = transaction;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        weixinApi.sendReq(req);
    }


    public void launchWeChatMiniProgram(Context context, int miniProgramType, String userName, String path) {
        if (!checkWeChatReady(context)) return;

        IWXAPI api = WXAPIFactory.createWXAPI(context, SdkInitializer.getConfig().getWechatAppId(), true);
        api.registerApp(SdkInitializer.getConfig().getWechatAppId());

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // nullToEmpty turns a null userName or path into an empty string before the request is
        // sent.
        req.userName = TextUtil.nullToEmpty(userName);
        req.path = TextUtil.nullToEmpty(path);
        req.miniprogramType = miniProgramType;
        api.sendReq(req);
    }

    /**
     * Builds a mini-program card whose string fields pass through nullToEmpty. The scene is fixed
     * to a chat session, since there is no isTimeline parameter. thumbBitmap is handed to
     * setThumbImage unchanged.
     */
    public void shareMiniProgramToWeChat(Context context, int miniProgramType, String userName, String path, String title, String description, Bitmap thumbBitmap, String webpageUrl) {
        if (!checkWeChatReady(context)) return;

        IWXAPI api = WXAPIFactory.createWXAPI(context, SdkInitializer.getConfig().getWechatAppId(), true);
        api.registerApp(SdkInitializer.getConfig().getWechatAppId());

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.miniprogramType = miniProgramType;
        miniProgramObj.webpageUrl = TextUtil.nullToEmpty(webpageUrl);
        miniProgramObj.userName = TextUtil.nullToEmpty(userName);
        miniProgramObj.path = TextUtil.nullToEmpty(path);

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = TextUtil.nullToEmpty(title);
        msg.description = TextUtil.nullToEmpty(description);
        msg.setThumbImage(thumbBitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Works like the other URL methods, but loads the thumbnail through Glide. The result arrives
     * in onResourceReady or onLoadFailed instead of an ImageCallback.
     */
    public void loadImageAndShareMiniProgram(final Context context, final int miniProgramType,
                                             final String userName, final String path,
                                             final String title, final String description,
                                             String thumbnailUrl, final String webpageUrl) {
        if (!checkWeChatReady(context)) return;

        showLoadingDialog(context);

        // If loading fails the dialog is dismissed and code -9 is posted instead of sharing.
        Glide.with(context)
                .asBitmap()
                .load(thumbnailUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        dismissProgressDialog();
                        // The loaded bitmap becomes the card thumbnail. shareMiniProgramToWeChat
                        // runs the readiness check again before sending.
                        shareMiniProgramToWeChat(context, miniProgramType, userName, path, title, description, resource, webpageUrl);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        dismissProgressDialog();
                        RefreshResult errorResult = new RefreshResult();
                        errorResult.setCode(-9);
                        errorResult.setMessage("分享图片获取失败");
                        EventCenter.getInstance().notifyRefresh(errorResult);
                    }
                });
    }


    // ===================== QQ =====================
    public void shareQq(Context context, String title, String description, String webpageUrl, String thumbnailUrl) {
        // With QQ missing, this method shows a toast and posts StatusResult(1, -1) on
        // notifyStatus. shareQzone shows only the toast.
        if (!AppInstallChecker.isQqInstalled(context)) {

            ToastUtils.showToast(context, context.getResources().getString(R.string.install_qq_client_hint));
            EventCenter.getInstance().notifyStatus(new StatusResult(1, -1));
            return;
        }
        // With no URL, the title and description are joined by joinNonEmpty and sent as plain
        // text. The intent is an ACTION_SEND targeted at QQ's JumpActivity and wrapped in a
        // chooser.
        if (TextUtils.isEmpty(webpageUrl)) {
            String shareContent = TextUtil.joinNonEmpty(title, description);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, shareContent);
            intent.setType("text/plain");
            // StatusResult(1, 0) is posted before the launch, so it is reported even when
            // startActivity then throws and the fallback toast appears.
            EventCenter.getInstance().notifyStatus(new StatusResult(1, 0));
            try {
                // setClassName makes the intent explicit, so only that QQ activity can receive it.
                // A missing or older client shows up as an exception in the catch below.
                intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                Intent chooser = Intent.createChooser(intent, "选择分享途径");
                if (chooser == null) {
                    return;
                }
                context.startActivity(chooser);
            } catch (Exception e) {
                ToastUtils.showToast(context, "未安装QQ或QQ版本过低！");
            }
        } else {
            // An empty title is replaced by the configured default share title. The URL branch
            // posts no status of its own and hands the fields to QQProxyActivity as string extras.
            String shareTitle = TextUtils.isEmpty(title) ? SdkInitializer.getConfig().getDefaultShareTitle() : title;

            Intent intent = new Intent();
            intent.setClass(context, QQProxyActivity.class);
            intent.putExtra("KEY_FUNC", "SHARE_QQ_FRIENDS");
            intent.putExtra("KEY_TITLE", shareTitle);
            intent.putExtra("KEY_DESC", description);
            intent.putExtra("KEY_URL", webpageUrl);
            intent.putExtra("KEY_IMGURL", thumbnailUrl);
            context.startActivity(intent);
        }
    }

    /**
     * There is no plain-text path here. A missing QQ client only produces a toast, with no status
     * event.
     */
    public void shareQzone(Context context, String title, String description, String webpageUrl, String thumbnailUrl) {
        if (!AppInstallChecker.isQqInstalled(context)) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.install_qq_client_hint));
            return;
        }
        // An empty webpageUrl is replaced by a fixed default page, so the proxy activity always
        // receives a non-empty KEY_URL.
        String url = TextUtils.isEmpty(webpageUrl) ? "https://www.shareapp.example/" : webpageUrl;
        String shareTitle = TextUtils.isEmpty(title) ? SdkInitializer.getConfig().getDefaultShareTitle() : title;

        Intent intent = new Intent();
        intent.setClass(context, QQProxyActivity.class);
        intent.putExtra("KEY_FUNC", "SHARE_QZONE");
        intent.putExtra("KEY_TITLE", shareTitle);
        intent.putExtra("KEY_DESC", description);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_IMGURL", thumbnailUrl);
        context.startActivity(intent);
    }

    /** Shares a QQ share Bundle (title, summary, targetUrl, imageUrl) as shareQq does. */
    public void shareToQq(Activity activity, Bundle params) {
        // Bundle.getString returns null for a missing key, so a Bundle without targetUrl takes
        // shareQq's plain-text path.
        shareQq(activity, params.getString("title"), params.getString("summary"), params.getString("targetUrl"), params.getString("imageUrl"));
    }

    // ===================== 钉钉 =====================
    public void shareDingTalkText(Context context, String title, String description, String webpageUrl, String thumbnailUrl) {
        // When DingTalk is missing or too old, checkDingTalkReady posts a PlainResult on the
        // default EventBus, not on EventCenter.
        if (!checkDingTalkReady(context)) return;

        IDDShareApi api = DDShareApiFactory.createDDShareApi(context, ShareConfig.dingTalkAppKey, true);
        // An empty URL sends the joined title and description as a text message. Otherwise a
        // webpage card is sent, and the thumbnail is passed as a URL for the client to fetch, not
        // downloaded here.
        if (TextUtils.isEmpty(webpageUrl)) {
            // 纯文本
            String content = TextUtil.joinNonEmpty(title, description);
            DDTextMessage textObject = new DDTextMessage();
            textObject.mText = content;
            DDMediaMessage mediaMessage = new DDMediaMessage();
            mediaMessage.mMediaObject = textObject;
            SendMessageToDD.Req req = new SendMessageToDD.Req();
            req.mMediaMessage = mediaMessage;
            api.sendReq(req);
        } else {
            // 网页卡片
            DDWebpageMessage webpage = new DDWebpageMessage();
            webpage.mUrl = TextUtil.nullToEmpty(webpageUrl);
            DDMediaMessage mediaMessage = new DDMediaMessage();
            mediaMessage.mMediaObject = webpage;
            mediaMessage.mTitle = TextUtil.nullToEmpty(title);
            mediaMessage.mContent = TextUtil.nullToEmpty(description);
            mediaMessage.mThumbUrl = TextUtil.nullToEmpty(thumbnailUrl);
            SendMessageToDD.Req req = new SendMessageToDD.Req();
            req.mMediaMessage = mediaMessage;
            api.sendReq(req);
        }
    }

    /**
     * Unlike the WeChat and WeWork image-URL methods, this one does no download and shows no
     * loading dialog. The URL is put into the message unchanged.
     */
    public void shareDingTalkImageUrl(Context context, String imageUrl) {
        if (!checkDingTalkReady(context)) return;

        DDImageMessage imageObject = new DDImageMessage();
        imageObject.mImageUrl = imageUrl;
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = imageObject;
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        IDDShareApi api = DDShareApiFactory.createDDShareApi(context, ShareConfig.dingTalkAppKey, true);
        api.sendReq(req);
    }

    /**
     * The byte array is placed in the message as given, with no decoding or resizing.
     */
    public void shareDingTalkImageData(Context context, byte[] imageBytes) {
        if (!checkDingTalkReady(context)) return;

        DDImageMessage imageObject = new DDImageMessage();
        imageObject.mImageData = imageBytes;
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = imageObject;
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        IDDShareApi api = DDShareApiFactory.createDDShareApi(context, ShareConfig.dingTalkAppKey, true);
        api.sendReq(req);
    }


    // ===================== 企业微信 =====================
    public void shareWorkWeChatWebpage(Context context, String title, String description, String webpageUrl, String thumbUrl) {
        // On failure checkWorkWeChatReady posts code -1 or -6 as a PlainResult on the default
        // EventBus.
        if (!checkWorkWeChatReady(context)) return;

        IWWAPI api = WWAPIFactory.createWWAPI(context);
        // This path registers with ShareConfig.weWorkAuthScheme. shareWorkWeChatImageUrl registers
        // with the scheme from SdkInitializer's config instead.
        api.registerApp(ShareConfig.weWorkAuthScheme);

        // An empty URL sends the joined title and description as text. Otherwise a link card is
        // sent. In both cases fillAppInfo runs on the media object before sendMessage.
        if (TextUtils.isEmpty(webpageUrl)) {
            // 仅分享文本
            String content = TextUtil.joinNonEmpty(title, description);
            WWMediaText media = new WWMediaText(content);
            WeWorkMessageFiller.fillAppInfo(media);
            api.sendMessage(media);
        } else {
            // 分享网页卡片
            WWMediaLink link = new WWMediaLink();
            // These link fields are copied as given, without nullToEmpty, so null arguments reach
            // the card unchanged.
            link.title = title;
            link.description = description;
            link.webpageUrl = webpageUrl;
            link.thumbUrl = thumbUrl;
            WeWorkMessageFiller.fillAppInfo(link);
            api.sendMessage(link);
        }
    }

    /**
     * The only share method here that registers a response handler. It downloads the image first,
     * then sends the bitmap from the callback.
     */
    public void shareWorkWeChatImageUrl(final Context context, final String imageUrl) {
        if (!checkWorkWeChatReady(context)) return;

        showLoadingDialog(context);

        final ImageDownloadTask downloadTask = new ImageDownloadTask(context, imageUrl, new ImageCallback() {
            @Override
            public void onBitmapDownloaded(Bitmap bitmap, String url) {
                dismissProgressDialog();
                // The WWMediaImage is built from whatever bitmap the callback delivered, and no
                // null check is made first.
                WWMediaImage image = new WWMediaImage(bitmap);
                WeWorkMessageFiller.fillAppInfo(image);
                IWWAPI api = WWAPIFactory.createWWAPI(context);
                api.registerApp(SdkInitializer.getConfig().getWeWorkAuthScheme());
                api.sendMessage(image, new IWWAPIEventHandler() {
                    @Override
                    public void handleResp(BaseMessage baseResp) {
                        // Only a WWAuthMessage.Resp is handled, and other response types post
                        // nothing. The client's errCode is mapped to a CancelResult code: -1
                        // becomes -3, 0 stays 0, and 1 or any other value becomes 1. For example,
                        // errCode 2 posts code 1.
                        if (baseResp instanceof WWAuthMessage.Resp) {
                            WWAuthMessage.Resp resp = (WWAuthMessage.Resp) baseResp;
                            ResultInfo errorCode = new CancelResult();
                            if (resp.errCode == -1) {
                                errorCode.setCode(-3);
                            } else if (resp.errCode == 1) {
                                errorCode.setCode(1);
                            } else if (resp.errCode == 0) {
                                errorCode.setCode(0);
                            } else {
                                errorCode.setCode(1);
                            }
                            EventBus.getDefault().post(errorCode);
                        }
                    }
                });
            }
        });
        downloadTask.execute();

        if (progressDialog != null) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (downloadTask != null) {
                        downloadTask.cancel(true);
                    }
                }
            });
        }
    }

    /**
     * Sends raw image bytes straight away, with no loading dialog and no response handler.
     */
    public void shareWorkWeChatImageData(Context context, byte[] imageData) {
        if (!checkWorkWeChatReady(context)) return;

        WWMediaImage image = new WWMediaImage(imageData);
        WeWorkMessageFiller.fillAppInfo(image);
        IWWAPI api = WWAPIFactory.createWWAPI(context);
        api.registerApp(ShareConfig.weWorkAuthScheme);
        api.sendMessage(image);
    }

    // ===================== 微博 =====================
    public void shareWeiboByUrl(final Context context, final String title, final String description,
                                final String webpageUrl, String thumbnailUrl) {
        // checkWeiboReady only confirms the client is installed and posts -1 through notifyAccount
        // if it is not.
        if (!checkWeiboReady(context)) return;

        showLoadingDialog(context);

        final ImageDownloadTask downloadTask = new ImageDownloadTask(context, thumbnailUrl, new ImageCallback() {
            @Override
            public void onBitmapDownloaded(Bitmap bitmap, String url) {
                dismissProgressDialog();
                // shareWeiboWithBitmap checks readiness again and turns a null bitmap into an
                // AccountResult with code -9.
                shareWeiboWithBitmap(context, title, description, webpageUrl, bitmap);
            }
        });
        downloadTask.execute();

        if (progressDialog != null) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (downloadTask != null) {
                        downloadTask.cancel(true);
                    }
                }
            });
        }
    }

    public void shareWeiboWithBitmap(Context context, String title, String description, String webpageUrl, Bitmap thumbBitmap) {
        if (!checkWeiboReady(context)) return;

        // A missing thumbnail fails the whole share with code -9 on notifyAccount, rather than
        // sending without an image.
        if (thumbBitmap != null) {
            // The bitmap is first encoded to JPEG bytes and then decoded again with sampling, so
            // the activity gets a freshly decoded bitmap.
            byte[] compressedBitmapData = BitmapUtils.bitmapToJpegBytes(thumbBitmap);
            // The bitmap reaches WeiboShareProxyActivity through its static pendingBitmap field,
            // set before the activity starts. Title, description and URL go as intent extras.
            WeiboShareProxyActivity.pendingBitmap = BitmapUtils.decodeSampledBitmap(compressedBitmapData);

            Intent intent = new Intent();
            intent.setClass(context, WeiboShareProxyActivity.class);
            intent.putExtra("KEY_TITLE", title);
            intent.putExtra("KEY_DESC", description);
            intent.putExtra("KEY_URL", webpageUrl);
            context.startActivity(intent);
        } else {
            AccountResult errorResult = new AccountResult();
            errorResult.setCode(-9);
            errorResult.setMessage("分享图片获取失败");
            EventCenter.getInstance().notifyAccount(errorResult);
        }
    }

    // ===================== 工具方法 =====================
    public final void showLoadingDialog(Context context) {
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("加载中...");
            // Touches outside the dialog do not cancel it, so the cancel listeners fire only
            // through other cancel paths.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The finally block clears the field even when dismiss throws. A repeated call is then a
     * no-op, and later code never attaches a listener to an old dialog.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                progressDialog = null;
            }
        }
    }

    /**
     * Creates and registers a new API object on every call. On failure it posts a RefreshResult on
     * notifyRefresh: code -1 when the app is missing, -6 when the supported API level is too low.
     */
    public final boolean checkWeChatReady(Context context) {
        IWXAPI weixinApi = WXAPIFactory.createWXAPI(context, SdkInitializer.getConfig().getWechatAppId(), true);
        weixinApi.registerApp(SdkInitializer.getConfig().getWechatAppId());
        RefreshResult errorResult = new RefreshResult();
        if (!weixinApi.isWXAppInstalled()) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.install_weixin_client_hint));
            errorResult.setCode(-1);
            EventCenter.getInstance().notifyRefresh(errorResult);
            return false;
        }
        // A getWXAppSupportAPI value below the fixed threshold 620824064 counts as unsupported.
        // Equal or higher passes.
        if (weixinApi.getWXAppSupportAPI() < 620824064) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.weixin_not_support));
            errorResult.setCode(-6);
            EventCenter.getInstance().notifyRefresh(errorResult);
            return false;
        }
        return true;
    }

    /**
     * Posts failures as a PlainResult on the default EventBus: -1 when the app is missing, -6 when
     * isDDSupportAPI is false.
     */
    public final boolean checkDingTalkReady(Context context) {
        IDDShareApi api = DDShareApiFactory.createDDShareApi(context, ShareConfig.dingTalkAppKey, true);
        ResultInfo errorResult = new PlainResult();
        if (!api.isDDAppInstalled()) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.install_dingtalk_client_hint));
            errorResult.setCode(-1);
            EventBus.getDefault().post(errorResult);
            return false;
        }
        if (!api.isDDSupportAPI()) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.dingtalk_not_support));
            errorResult.setCode(-6);
            EventBus.getDefault().post(errorResult);
            return false;
        }
        return true;
    }

    /**
     * Same codes and channel as checkDingTalkReady. It also registers the WeWork API with
     * ShareConfig.weWorkAuthScheme before checking.
     */
    public final boolean checkWorkWeChatReady(Context context) {
        IWWAPI api = WWAPIFactory.createWWAPI(context);
        api.registerApp(ShareConfig.weWorkAuthScheme);
        ResultInfo errorResult = new PlainResult();
        if (!api.isWWAppInstalled()) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.install_workwechat_client_hint));
            errorResult.setCode(-1);
            EventBus.getDefault().post(errorResult);
            return false;
        }
        if (!api.isWWAppSupportAPI()) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.workwechat_not_support));
            errorResult.setCode(-6);
            EventBus.getDefault().post(errorResult);
            return false;
        }
        return true;
    }

    /**
     * Only installation is checked, with no API level test. Failure posts an AccountResult with
     * code -1 through notifyAccount.
     */
    public final boolean checkWeiboReady(Context context) {
        IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(context, SdkInitializer.getConfig().getWeiboAppKey());
        weiboShareAPI.registerApp();
        if (!weiboShareAPI.isWeiboAppInstalled()) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.install_weibo_client_hint));
            AccountResult errorResult = new AccountResult();
            errorResult.setCode(-1);
            EventCenter.getInstance().notifyAccount(errorResult);
            return false;
        }
        return true;
    }

    // =========== 分享弹窗 ===========
    public void showFirstShareDialog(Activity activity, String title, String description, String webpageUrl, String thumbnailUrl) {
        try {
            ArrayList<Integer> channelList = new ArrayList<>();
            channelList.add(1);
            channelList.add(2);
            new InviteShareDialog(activity).setSelectedChannels(channelList).setTitle(title).setContent(description).setUrl(webpageUrl).setImageUrl(thumbnailUrl).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showFirstShareDialog, but preselects channels 3 and 4.
     */
    public void showSecondShareDialog(Activity activity, String title, String description, String webpageUrl, String thumbnailUrl) {
        try {
            ArrayList<Integer> channelList = new ArrayList<>();
            channelList.add(3);
            channelList.add(4);
            new InviteShareDialog(activity).setSelectedChannels(channelList).setTitle(title).setContent(description).setUrl(webpageUrl).setImageUrl(thumbnailUrl).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses ShareDialog, which is given no channel list.
     */
    public void showDingTalkDialog(Activity activity, String title, String description, String webpageUrl, String thumbUrl) {
        try {
            new ShareDialog(activity).setTitle(title).setContent(description).setUrl(webpageUrl).setImageUrl(thumbUrl).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes title to setShareText, description to setShareUrl, and channelList unchanged.
     */
    public void showQqDialog(Activity activity, String title, String description, ArrayList<Integer> channelList) {
        try {
            new ShareContentDialog(activity).setShareText(title).setShareUrl(description).setSelectedChannels(channelList).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a plain Context, unlike the other dialog methods, and passes the caller's channelList
     * to the invite dialog as given.
     */
    public void showShareDialog(Context context, String title, String description, String webpageUrl, String thumbUrl, ArrayList<Integer> channelList) {
        try {
            new InviteShareDialog(context).setSelectedChannels(channelList).setTitle(title).setContent(description).setUrl(webpageUrl).setImageUrl(thumbUrl).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // =========== 复制与短信 ===========
    public void copyTextToClipboard(Context context, String text) {
        // After copying, this method posts a new ErrorResult with no code set on the default
        // EventBus, then shows the success toast.
        TextUtil.copyToClipboard(context, text);
        ErrorResult errorResult = new ErrorResult();
        EventBus.getDefault().post(errorResult);
        ToastUtils.showToast(context, "复制成功");
    }

    public void sendSms(Context context, String content, String recipient) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The recipient is appended to the smsto: scheme by string concatenation, so a null
        // recipient yields the text smsto:null.
        intent.setData(Uri.parse("smsto:" + recipient));
        intent.putExtra("sms_body", content);
        // The PaymentResult below is posted only after startActivity returns. If no activity
        // handles the intent, startActivity throws and nothing is posted.
        context.startActivity(intent);
        PaymentResult errorResult = new PaymentResult();
        EventBus.getDefault().post(errorResult);
    }

    // ===================== 微信发送实现 =====================
    public void shareImageBitmapToWeChat(Context context, Bitmap bitmapInput, boolean isTimeline) {
        if (!checkWeChatReady(context)) return;
        // A null bitmap is reported as code -9 on notifyRefresh before any API object is created.
        if (bitmapInput == null) {
            RefreshResult errorResult = new RefreshResult();
            errorResult.setCode(-9);
            errorResult.setMessage("分享图片获取失败");
            EventCenter.getInstance().notifyRefresh(errorResult);
            return;
        }
        IWXAPI weixinApi = WXAPIFactory.createWXAPI(context, SdkInitializer.getConfig().getWechatAppId(), true);
        weixinApi.registerApp(SdkInitializer.getConfig().getWechatAppId());
        String transaction = String.valueOf(System.currentTimeMillis());

        // The input bitmap is encoded to JPEG bytes and decoded again with sampling, and the
        // decoded bitmap is what the image message carries.
        final Bitmap readyBitmap = BitmapUtils.decodeSampledBitmap(BitmapUtils.bitmapToJpegBytes(bitmapInput));
        WXImageObject imageObject = new WXImageObject(readyBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = transaction;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        weixinApi.sendReq(req);
    }

    public void sendWeChatWebpage(Context context, String title, String description, String webpageUrl, Bitmap thumbBitmap, boolean isTimeline) {
        if (!checkWeChatReady(context)) return;

        // A null thumbnail aborts a webpage share with code -9; the text branch does not use it.
        if (thumbBitmap == null && !TextUtils.isEmpty(webpageUrl)) {
            RefreshResult errorResult = new RefreshResult();
            errorResult.setCode(-9);
            errorResult.setMessage("分享图片获取失败");
            EventCenter.getInstance().notifyRefresh(errorResult);
            return;
        }

        IWXAPI weixinApi = WXAPIFactory.createWXAPI(context, SdkInitializer.getConfig().getWechatAppId(), true);
        weixinApi.registerApp(SdkInitializer.getConfig().getWechatAppId());
        String transaction = String.valueOf(System.currentTimeMillis());

        WXMediaMessage wxMsg;
        // In the text branch the joined title and description are set both as the text object's
        // content and as the message description.
        if (TextUtils.isEmpty(webpageUrl)) {
            WXTextObject textObj = new WXTextObject();
            String text = TextUtil.joinNonEmpty(title, description);
            textObj.text = text;
            wxMsg = new WXMediaMessage();
            wxMsg.mediaObject = textObj;
            wxMsg.description = text;
        } else {
            WXWebpageObject webpageObj = new WXWebpageObject();
            webpageObj.webpageUrl = webpageUrl;
            wxMsg = new WXMediaMessage(webpageObj);
            // An empty title is replaced by the configured default share title, the same fallback
            // QQ uses.
            wxMsg.title = TextUtils.isEmpty(title) ? SdkInitializer.getConfig().getDefaultShareTitle() : title;
            wxMsg.description = description;

            // compressThumbnail shrinks the thumbnail first. If it returns null, thumbData stays
            // unset and the webpage is sent without a thumbnail.
            Bitmap thumbCompressed = BitmapUtils.compressThumbnail(thumbBitmap);
            if (thumbCompressed != null) {
                wxMsg.thumbData = BitmapUtils.bitmapToJpegBytes(thumbCompressed);
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMsg;
        req.transaction = transaction;
        // isTimeline chooses the timeline scene. false sends to a chat session.
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        weixinApi.sendReq(req);
    }
}
