/*
 * One task is built for each request and passed to ImageLoader.loadDrawable, which executes it
 * only on a cache miss. doInBackground reads and decodes the asset and puts the result into the
 * loader's shared cache. onPostExecute then runs on the main thread and applies the image if the
 * tag check passes.
 */
package com.allavia.Car.Fast.Subaruwallpaper;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset image off the main thread, caches it, and sets it on the view only while the
 * view's tag still names that path (a recycled view may be waiting for another image by then).
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView imageView;
    private final String path;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        // The path is relative to the assets root; a missing asset raises IOException, which
        // becomes a null result.
        try (InputStream in = imageView.getContext().getAssets().open(path)) {
            BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), BitmapFactory.decodeStream(in));
            // The drawable is cached before it is returned, so a later request for this path hits
            // the cache even if this view has moved on.
            ImageLoader.getInstance(imageView.getContext()).cache.put(path, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // A null result leaves the view as it is; clearing the tag afterwards means a second task
        // for the same path will not set the image again.
        if (drawable != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
