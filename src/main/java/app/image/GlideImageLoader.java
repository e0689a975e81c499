/*
 * Builds and runs Glide image requests from options gathered through chained setter calls. Each
 * setter writes a public field and returns the same loader. into then takes the static or GIF
 * path, which adds each set option to one RequestBuilder and loads into the view. withContext must
 * run before into, because both paths hand the stored context to Glide. The two nested
 * transformations draw the decoded bitmap through a shader into a rounded rectangle or a centered
 * circle.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideImageLoader implements ImageLoader{
    public Context context;
    public Object source = null;
    public boolean gifMode = false;
    public int placeholderRes = 0;
    public boolean circleCrop;
    public int cornerRadius;
    public int errorRes = 0;
    public boolean noCrossFade = false;
    public int targetWidth = 0;
    public int targetHeight = 0;

    @Override
    public ImageLoader asGif() {
        gifMode = true;
        return this;
    }

    @Override
    public ImageLoader disableCrossFade() {
        noCrossFade = true;
        return this;
    }

    @Override
    public ImageLoader placeholder(int res) {
        this.source = res;
        return this;
    }

    /**
     * Puts every option except the source back to its default (static, no placeholder, error or
     * transform, cross fade on).
     */
    @Override
    public ImageLoader applyDefaultOptions() {
        gifMode = false;
        placeholderRes = 0;
        errorRes = 0;
        circleCrop = false;
        cornerRadius = 0;
        noCrossFade = false;
        return this;
    }

    @Override
    public ImageLoader load(String url) {
        this.source = url;
        return this;
    }


    @Override
    public void into(ImageView imageView) {
        // gifMode only picks how Glide decodes the source; both paths then apply the same options
        // in the same order.
        if(gifMode){
            loadGif(imageView);
        }else{
            loadStatic(imageView);
        }
    }

    public final void loadStatic(ImageView imageView){
        // source is passed as a plain Object, so it holds whatever the last load or placeholder
        // call stored: a URL string or an int resource id.
        RequestBuilder<?> builder = Glide.with(context).load(source);

        if(placeholderRes != 0){
            builder = builder.placeholder(placeholderRes);
        }

        if(errorRes != 0){
            builder = builder.error(errorRes);
        }

        if(noCrossFade){
            builder = builder.dontAnimate();
        }

        // A radius of 0 skips rounding; any other value, negative included, adds the transform.
        if(cornerRadius != 0){
            builder = builder.transform(new RoundedCorners(context, cornerRadius));
        }

        if(circleCrop){
            builder = builder.transform(new CircleCrop());
        }

        builder.into(imageView);
    }

    public final void loadGif(ImageView imageView){
        RequestBuilder<?> builder = Glide.with(context).asGif().load(source);

        if(placeholderRes != 0){
            builder = builder.placeholder(placeholderRes);
        }

        if(errorRes != 0){
            builder = builder.error(errorRes);
        }

        if(noCrossFade){
            builder = builder.dontAnimate();
        }

        if(cornerRadius != 0){
            builder = builder.transform(new RoundedCorners(context, cornerRadius));
        }

        if(circleCrop){
            builder = builder.transform(new CircleCrop());
        }

        builder.into(imageView);
    }

    public ImageLoader withContext(Context context) {
        this.context = context;

        return this;
    }

    public static class RoundedCorners implements Transformation<Bitmap> {
        public BitmapPool bitmapPool;
        public int radius;

        public RoundedCorners(Context context, int radius) {
            this(Glide.get(context).getBitmapPool(), radius);
        }

        public RoundedCorners(BitmapPool bitmapPool, int radius){
            this.bitmapPool = bitmapPool;
            this.radius = radius;
        }



        @NonNull
        @Override
        public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> in, int outWidth, int outHeight) {
            Bitmap bitmap = in.get();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The output keeps the input's size and ignores outWidth and outHeight. A pooled
            // ARGB_8888 bitmap of that size is reused when the pool has one, and a new one is
            // created otherwise.
            Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width,
                        height,
                        Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // With CLAMP tiling, each point inside the rounded rectangle takes the source pixel at
            // the same coordinates, so the picture is not scaled or moved, and only the corners
            // are cut away.
            Shader shader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);

            RectF rf = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rf, radius, radius, paint);

            // Wrapping with the pool lets Glide put the bitmap back into that pool when the
            // resource is released.
            return BitmapResource.obtain(result, bitmapPool);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The radius is part of the key, so radius 8 hashes the class name followed by "8",
            // and radius 16 gets a different cached entry.
            messageDigest.update((getClass().getName() + radius).getBytes(Key.CHARSET));
        }
    }

    public static class CircleCrop extends BitmapTransformation {
        public static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // The side of the square is the shorter edge, and the offsets center it. For a 300x200
            // source, size is 200, x is 50 and y is 0, and the circle drawn below has radius 100
            // at (100, 100).
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The key has no parameters, so every CircleCrop instance shares one cache key.
            messageDigest.update(getClass().getName().getBytes(Key.CHARSET));
        }
    }
}
