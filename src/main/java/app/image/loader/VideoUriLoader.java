/*
 * Serves MediaStore video URIs from the system video thumbnail when the request is thumbnail-sized
 * and asks for no particular frame. Otherwise it returns null, so Glide falls back to other
 * loaders. The factory passes its context to each loader it builds.
 */
package app.image.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class VideoUriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public VideoUriLoader(Context context) {
        // The application context is kept so that a loader held by Glide does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
                                                             @NonNull com.bumptech.glide.load.Options options) {
        // Both tests must pass. A request for a specific frame time cannot be served by the stored
        // thumbnail, which offers no choice of frame.
        if (MediaStoreUtil.isThumbnailSize(width, height) && isFrameTimeUnset(options)) {
            return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(uri), ThumbFetcher.buildVideoFetcher(context, uri));
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    public final boolean isFrameTimeUnset(com.bumptech.glide.load.Options options) {
        // Options.get falls back to the option's own default when no frame was set. Only an exact
        // -1 counts as unset, and a null value counts as set.
        Long frameTimeLong = options.get(VideoDecoder.TARGET_FRAME);
        return (frameTimeLong != null) && (frameTimeLong == -1);
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new VideoUriLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
