/*
 * Full-size photo screen, started from the gallery grid with an "index_position" extra. onCreate
 * sets the layout through initActivity, builds the asset path from the photo file list and asks
 * the shared ImageLoader for it. A cached drawable is shown at once. Otherwise the loader starts
 * the ImageLoadTask made here, which sets the image later if the view's tag still holds the same
 * path.
 */
package com.allavia.Car.Fast.Subaruwallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** The photo screen: shows the photo of Gallery192287_photo_files at "index_position". */
public class Gallery192287_Content extends AndromoActivity {

    /**
     * Static and shared by every instance; the helper keeps no state.
     */
    private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();

    @Override
    protected final boolean isModeActive() {
        // Passes "none", so this always returns false.
        return activityHelper.isModeActive(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Content";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery192287_activity_title);
    }

    @Override
    protected final boolean isTopLevelActivity() {
        // Not top-level, so initActivity shows Up and onOptionsItemSelected makes it act as back.
        return false;
    }

    @Override
    protected final void setActivityContentView() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();

        // A missing extra gives 0, the first photo; a position past the array's end makes the
        // lookup on the next line throw ArrayIndexOutOfBoundsException.
        int position = getIntent().getIntExtra("index_position", 0);
        String path = "Gallery192287/gallery_919290_725390_192287/"
                + getResources().getStringArray(R.array.Gallery192287_photo_files)[position];

        ImageView photo = findViewById(R.id.photo);
        // The tag is set before loading, because the task's onPostExecute applies its image only
        // while the tag equals this path.
        photo.setTag(path);
        BitmapDrawable drawable = ImageLoader.getInstance(this).loadDrawable(path, new ImageLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a cache hit no task was started, so the tag is cleared here, just as
            // onPostExecute would clear it.
            photo.setTag(null);
        }
    }
}
