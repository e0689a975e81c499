/*
 * Turns a GlideUrl into Glide load data that fetches the image over HTTP as an InputStream. The
 * factory owns one model cache of 500 entries and gives it to every loader it builds. Equal URLs
 * therefore resolve to one shared GlideUrl instance before a fetcher is made, and the fetch
 * timeout comes from the request options.
 */
package app.image.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class GlideUrlStreamLoader implements ModelLoader<GlideUrl, InputStream> {
  /**
   * Options.get returns the 2500 default when the request sets nothing under this key. The value
   * goes to HttpUrlFetcher as its timeout in milliseconds.
   */
  public static final com.bumptech.glide.load.Option<Integer> TIMEOUT = com.bumptech.glide.load.Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
  @Nullable
  public final ModelCache<GlideUrl, GlideUrl> modelCache;

  public GlideUrlStreamLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
    this.modelCache = modelCache;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
      @NonNull com.bumptech.glide.load.Options options) {
    ModelCache<GlideUrl, GlideUrl> cache = modelCache;
    if (cache != null) {
      // Size is fixed at 0,0, so the entry depends only on the URL. The first URL seen is stored,
      // and later equal URLs are swapped for it.
      GlideUrl cached = cache.get(model, 0, 0);
      if (cached == null) {
        modelCache.put(model, 0, 0, model);
      } else
        model = cached;
    }
    int loadTimeOut = options.get(TIMEOUT);
    return new ModelLoader.LoadData<>(model, new HttpUrlFetcher(model, loadTimeOut));
  }

  @Override
  public boolean handles(@NonNull GlideUrl model) {
    return true;
  }

  public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
    public final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500);

    @NonNull
    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new GlideUrlStreamLoader(modelCache);
    }

    @Override
    public void teardown() {
    }

  }
}
