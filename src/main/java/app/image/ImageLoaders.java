/*
 * Creates a loader bound to a context and runs a one-shot load of a resource id into a view.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoaders {


    public static void loadPlaceholder(Context ctx, int res, ImageView imageView){
        // Returns without loading when either argument is null.
        if(imageView == null || ctx == null) return;
        createLoader(ctx).placeholder(res).into(imageView);
    }

    public static ImageLoader createLoader(Context context){
        return new GlideImageLoader().withContext(context);
    }

}
