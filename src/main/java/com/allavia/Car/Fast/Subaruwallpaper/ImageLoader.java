/*
 * A process-wide singleton, created lazily from the application context. ImageLoadTask fills its
 * LruCache from a background thread, and screens read it through loadDrawable on the main thread.
 * Entries are evicted least recently used first once their bitmaps' bytes pass the limit.
 */
package com.allavia.Car.Fast.Subaruwallpaper;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** The app's one cache of decoded asset images, keyed by asset path. */
public final class ImageLoader {

    private static ImageLoader instance;

    /**
     * Package-private so ImageLoadTask can put into it directly; LruCache synchronizes its own
     * methods, so the background put and the main-thread get can overlap.
     */
    final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(Context context) {
        int memoryClassMb = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // an eighth of the app's memory, counted in bytes
        cache = new LruCache<String, BitmapDrawable>(memoryClassMb * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Counts bytes so that it matches the byte limit; a 360x360 ARGB_8888 bitmap
                // counts 360*360*4 = 518400.
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so the singleton never keeps an activity alive.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /** Gives the cached drawable, or starts the task that loads it and gives null. */
    public BitmapDrawable loadDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // An AsyncTask can be executed only once, so every call needs a fresh task; two misses
            // for the same path start two decodes.
            task.execute();
        }
        return drawable;
    }
}
