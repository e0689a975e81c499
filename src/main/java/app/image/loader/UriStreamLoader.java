/*
 * Serves MediaStore image URIs from the system thumbnail store, but only for requests small enough
 * for a thumbnail. Larger requests get null, so Glide tries its other URI loaders. The factory
 * passes its context to each loader it builds.
 */
package app.image.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public UriStreamLoader(Context context) {
        // The application context is kept so that a loader held by Glide does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
    }


    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
                                    @NonNull com.bumptech.glide.load.Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            // The cache key is the URI alone, so every thumbnail-sized request for one URI shares
            // a key whatever its width and height.
            return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(uri), ThumbFetcher.buildImageFetcher(context, uri));
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return MediaStoreUtil.isMediaStoreUri(uri);
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriStreamLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
