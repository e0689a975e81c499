/*
 * Fetches an optional notification icon and picture as bitmaps and emits them together as one
 * ImageDataInfo. Each download is synchronous inside the observable, so the use case is meant to
 * run on a background scheduler.
 */
package com.u51.android.push.domain;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.enniu.android.welvatra.domain.UseCase;
import rx.Observable;
import rx.Subscriber;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.u51.android.coreutil.util.Utils;
import com.u51.android.push.model.ImageDataInfo;


public class ImageLoadUseCase extends UseCase {

    public String iconUrl;
    public String picUrl;

    public ImageLoadUseCase(String iconUrl, String picUrl) {
        this.iconUrl = iconUrl;
        this.picUrl = picUrl;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // Subscribing runs loadImages for that subscriber; nothing is fetched before subscription.
        return Observable.create(this::loadImages);
    }

    /**
     * Always emits exactly one ImageDataInfo and then completes. A missing URL or a failed load
     * just leaves that field null, and onError is never called.
     */
    private void loadImages(Subscriber subscriber) {
        ImageDataInfo data = new ImageDataInfo();
        if (!TextUtils.isEmpty(iconUrl)) {
            try {
                // Blocks until Glide delivers a 48x48 dp bitmap, skipping the disk cache. Glide
                // rejects this blocking get on the main thread.
                Bitmap bitmap = Glide.with(Utils.getApp())
                        .asBitmap()
                        .load(iconUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit(SizeUtils.dp2px(48), SizeUtils.dp2px(48))
                        .get();
                data.icon = bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(picUrl)) {
            try {
                // The picture is requested at full screen width and 100 dp high; for a 1080 px
                // wide screen this asks for 1080 by dp2px(100) pixels.
                Bitmap bitmap = Glide.with(Utils.getApp())
                        .asBitmap()
                        .load(picUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(100))
                        .get();
                data.pic = bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        subscriber.onNext(data);
        subscriber.onCompleted();

    }
}
