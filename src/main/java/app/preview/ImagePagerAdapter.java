/*
 * Pages a list of image URIs in a ViewPager, building one zoomable image page per position.
 * instantiateItem inflates a page layout, starts a Glide load of that position's URI into its
 * PhotoView, adds the page to the container and returns the page view itself as the page key.
 * isViewFromObject and destroyItem both rely on that key being the view. Tapping on or beside the
 * photo finishes the host screen, so the context passed in must be an Activity.
 */
package app.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.u51.android.jsbridgeweb.R;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import com.u51.android.jsbridgeweb.widget.CircleProgressBar;

import java.util.List;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

public class ImagePagerAdapter extends PagerAdapter {
    public static final String TAG = "b";

    public Context context;
    /**
     * May be null, in which case getCount reports zero pages.
     */
    public List<String> images;

    public ImagePagerAdapter(List<String> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container,
                            int position, Object object) {
        HybridConfig.d(TAG + " destroyItem", position + "");
        // object is the page view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        HybridConfig.d(TAG + " instantiateItem", position + "");
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; the page is attached by the addView call at the end of this
        // method.
        View layout = inflater.inflate(R.layout.image_zoom_with_loading, null);
        final CircleProgressBar progressBar = (CircleProgressBar) layout.findViewById(R.id.image_load_progressbar);
        final PhotoView photoView = (PhotoView) layout.findViewById(R.id.zoom_image);

        final TextView failTip = (TextView) layout.findViewById(R.id.load_fail_tip);
        // The failure tip starts hidden and is shown only from onLoadFailed.
        failTip.setVisibility(View.GONE);

        // A tap on the image closes the screen; the cast throws ClassCastException if the context
        // is not an Activity.
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                ((Activity) context).finish();
            }
        });

        // Taps outside the image bounds close the screen in the same way.
        photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                ((Activity) context).finish();
            }
        });

        String uri = images.get(position);
        // Loads into a custom target, so this adapter decides how the loaded drawable, the
        // progress bar and the failure tip are shown.
        Glide.with(context)
                .load(uri)
                .error(R.drawable.no_pic)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource
                            , @Nullable Transition<? super Drawable> transition) {
                        // Hides the spinner and sets fit-center scaling so the new image fits the
                        // page.
                        progressBar.setVisibility(View.GONE);
                        photoView.setImageDrawable(resource);
                        photoView.getAttacher().setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure the tip is shown and the spinner hidden, and the PhotoView
                        // does not get the requested image.
                        failTip.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        photoView.getAttacher().setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });

        // The page is added to the container here because the ViewPager only receives the returned
        // key.
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view as its key.
        return view == object;
    }
}
