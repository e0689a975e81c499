/*
 * Supplies drawables for the img tags of Html.fromHtml. Each source gets an empty placeholder at
 * once, and Glide fills it in asynchronously. When the bitmap arrives, the placeholder receives
 * its bounds and inner drawable, and the TextView's text is set again so the layout takes the new
 * size.
 */
package htmltext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.net.URI;

/**
 * Loads the images of an HTML text (with Glide, relative sources against baseUrl) and lays the
 * text out again when each arrives; with matchParentWidth an image is scaled to the text's width.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final TextView container;
    private final String baseUrl;
    private final boolean matchParentWidth;

    public HtmlImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.container = textView;
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        // With a baseUrl, a relative source is resolved against it: base "/p/page.html" with
        // "img/a.png" gives "/p/img/a.png". An absolute source stays as it is.
        String url = baseUrl == null ? source : URI.create(baseUrl).resolve(source).toString();
        Glide.with(container).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = new BitmapDrawable(container.getResources(), bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // This is the width inside the TextView's padding. It is 0 or less before the view
                // is laid out, and then the bitmap keeps its own size.
                int available = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                if (matchParentWidth && available > 0) {
                    // Height is scaled by the same ratio before width changes: 400×300 into 800 px
                    // gives 300*800/400 = 600 high, with integer division rounding down.
                    height = height * available / width;
                    width = available;
                }
                drawable.setBounds(0, 0, width, height);
                // Both get the bounds. The placeholder's bounds set the space the image takes in
                // the text, and the inner drawable's bounds set what is painted.
                urlDrawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = drawable;
                // Setting the same text again makes the TextView lay it out anew with the
                // placeholder's new size.
                container.setText(container.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    /**
     * Stands in the text for an image until it has loaded.
     */
    public static class UrlDrawable extends BitmapDrawable {
        /**
         * This stays null until the image loads, and until then draw paints nothing in the image's
         * space.
         */
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
