/*
 * Loads asset typefaces by path into a shared Hashtable so each path is read once; a failed load
 * returns null and is not cached, so it is retried on the next call.
 */
package ui.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {

    public static Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

    public static Typeface loadTypeface(Context context, String path) {
        Typeface typeface = typefaceCache.get(path);
        if(null == typeface){
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (Exception e) {
                return null;
            }
            typefaceCache.put(path, typeface);
        }
        return typeface;
    }
}
