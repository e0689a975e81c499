/*
 * Fluent loading contract: the option methods return the loader for chaining, and into ends the
 * chain by loading into a view.
 */
package app.image;

import android.widget.ImageView;

public interface ImageLoader {
    ImageLoader load(String url);

    void into(ImageView v);

    ImageLoader placeholder(int res);

    ImageLoader asGif();

    ImageLoader disableCrossFade();

    ImageLoader applyDefaultOptions();
}
