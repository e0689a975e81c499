/*
 * A Weex component that shows a possibly very tall image as a vertical RecyclerView of bitmap
 * slices. setSrc downloads the image file with Glide, then reads its size on an IO thread with
 * BitmapRegionDecoder and decodes it whole or in 3000-pixel strips. On the main thread the slices
 * replace bitmapList, the adapter refreshes and a "load" event reports the displayed size. destroy
 * recycles the slices, cancels a pending decode and sets a flag that makes late Glide callbacks do
 * nothing.
 */
package com.u51.android.weexlib.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXViewUtils;
import com.u51.android.weexlib.R;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;


import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import logging.LogUtil2;

public class WXBigImage extends WXComponent<RecyclerView> {

    /**
     * Slices in top-to-bottom order, each shown as one list item and recycled in destroy.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    private BigImageAdapter longImageAdapter;
    /**
     * Full image size from the latest successful decode, used to derive the displayed height.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    private Subscription subscription;
    private String src = "";
    /**
     * Set by destroy and checked when a download finishes, so no decode starts after destruction.
     */
    private boolean destroyed;


    private void onImageFinishLoad(boolean success) {
        // Fires "load" only if the component registered that event. On success it reports the host
        // width and a height scaled to the image's aspect ratio, both converted to Weex px for the
        // instance viewport; otherwise 0 by 0. Example: a 1000x7500 image in a 500-wide host gives
        // ceil(500*7500/1000) = 3750 before conversion.
        if (getBasicComponentData() != null && getBasicComponentData().getEvents().contains("load")) {
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> size = new HashMap<>(2);
            if (getHostView() != null && success) {
                int height = (int) Math.ceil(getHostView().getWidth() * (float)bitmapHeight / (float)bitmapWidth);
                size.put("naturalWidth", String.valueOf(WXViewUtils.getWebPxByWidth(getHostView().getMeasuredWidth(), getInstance().getInstanceViewPortWidth())));
                size.put("naturalHeight", String.valueOf(WXViewUtils.getWebPxByWidth(height, getInstance().getInstanceViewPortWidth())));
            } else {
                size.put("naturalWidth", 0);
                size.put("naturalHeight", 0);
            }
            if (getBasicComponentData() != null && containsEvent("load")) {
                params.put("success", success);
                params.put("size", size);
                fireEvent("load", params);
            }
        }
    }

    public WXBigImage(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public void destroy() {
        for (Bitmap item : bitmapList) {
            // Null or already recycled entries are skipped so recycle never runs twice on one
            // bitmap.
            if (item != null && !item.isRecycled()) {
                item.recycle();
            }
        }
        // Cancelling here stops a pending onNext from touching the adapter after destruction.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        destroyed = true;
        super.destroy();
    }

    @WXComponentProp(name = "src")
    public void setSrc(String url) {
        // Each new src starts a new download and decode. The earlier decode is cancelled when the
        // new one starts.
        this.src = url;
        Glide.with(getContext()).asFile().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull final File file, @Nullable Transition<? super File> transition) {
                // Only the download for the most recent src proceeds. A result for a replaced url,
                // or one arriving after destroy, is dropped.
                if (destroyed || !url.equals(src)) {
                    return;
                }
                final String path = file.getAbsolutePath();
                // Shared between the IO-thread decode and onNext: index 0 holds width, index 1
                // height.
                final int[] size = new int[2];
                Observable<List<Bitmap>> observable = Observable.create(new Observable.OnSubscribe<List<Bitmap>>() {

                    @Override
                    public void call(Subscriber<? super List<Bitmap>> subscriber) {
                        BitmapRegionDecoder bitmapRegionDecoder = null;
                        try {

                            Rect rect = new Rect();
                            bitmapRegionDecoder = BitmapRegionDecoder.newInstance(path, false);
                            // The size is kept per decode and copied into the fields on the main
                            // thread in onNext, before onImageFinishLoad reads it.
                            final int bitmapWidth = bitmapRegionDecoder.getWidth();
                            final int bitmapHeight = bitmapRegionDecoder.getHeight();
                            size[0] = bitmapWidth;
                            size[1] = bitmapHeight;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            List<Bitmap> list = new ArrayList<>();

                            int top;
                            int bottom;
                            // split tall images into 3000px high slices
                            int count = bitmapHeight / 3000;
                            int remainder = bitmapHeight % 3000;

                            // Example: height 7500 gives count 2 and remainder 1500, so slices
                            // cover 0-3000, 3000-6000 and 6000-7500. Height 2000 gives count 0,
                            // and the file is decoded whole as one bitmap.
                            if (count == 0) {
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                list.add(bitmap);
                            } else {
                                for (int i = 0; i < count; i++) {
                                    top = i * 3000;
                                    bottom = (i + 1) * 3000;
                                    // Each slice spans the full image width, decoded with default
                                    // options.
                                    rect.set(0, top, bitmapWidth, bottom);
                                    list.add(bitmapRegionDecoder.decodeRegion(rect, options));
                                }
                                // The partial last strip exists only when the height is not a
                                // multiple of 3000. An exact multiple ends after the loop.
                                if (remainder > 0) {
                                    top = count * 3000;
                                    bottom = bitmapHeight;
                                    rect.set(0, top, bitmapWidth, bottom);
                                    list.add(bitmapRegionDecoder.decodeRegion(rect, options));
                                }
                            }
                            subscriber.onNext(list);
                            subscriber.onCompleted();
                        } catch (IOException e) {
                            LogUtil2.log("error", Log.getStackTraceString(e));
                            subscriber.onError(e);
                        } finally {
                            // The decoder is recycled on both the success and the IOException path
                            // once decoding ends.
                            if (bitmapRegionDecoder != null) {
                                bitmapRegionDecoder.recycle();
                            }
                        }
                    }
                });
                // Decoding runs on the IO scheduler. Results arrive on the main thread because
                // onNext updates the adapter and reads view sizes.
                observable = observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                subscription = observable.subscribe(new Subscriber<List<Bitmap>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onImageFinishLoad(false);
                    }

                    @Override
                    public void onNext(List<Bitmap> list) {
                        // The old list is replaced wholesale. Width and height are stored before
                        // onImageFinishLoad, which reads them.
                        bitmapList.clear();
                        bitmapList.addAll(list);
                        longImageAdapter.notifyDataSetChanged();
                        bitmapWidth = size[0];
                        bitmapHeight = size[1];
                        onImageFinishLoad(true);
                    }
                });
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }


    @Override
    public RecyclerView initComponentHostView(@NonNull Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        // Width matches the parent and height wraps the stacked slices. Nested scrolling is turned
        // off.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // setSrc's onNext uses this adapter, so the host view must be created before a decode
        // completes.
        longImageAdapter = new BigImageAdapter();
        recyclerView.setAdapter(longImageAdapter);
        return recyclerView;
    }

    public class BigImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            // Each item's height scales the slice to the host width, and FIT_XY stretches the
            // bitmap into that box. Example: a 1000x3000 slice in a 500-wide host gets height
            // ceil(500*3000/1000) = 1500.
            Bitmap bitmap = bitmapList.get(position);
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            height = (int) Math.ceil(getHostView().getWidth() * (float)height / (float)width);
            holder.imageView.getLayoutParams().height = height;
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imageView.setCropToPadding(true);
            holder.imageView.setImageBitmap(bitmap);
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ImageViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.u51_weex_big_image_item, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return bitmapList.size();
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looks up the item layout's ImageView once per holder, for reuse across binds.
            imageView = itemView.findViewById(R.id.image);
        }

        public ImageView imageView;
    }
}
