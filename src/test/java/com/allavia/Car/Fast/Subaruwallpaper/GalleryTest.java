package com.allavia.Car.Fast.Subaruwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GalleryTest {

    /** The gallery as the launcher starts it, with its thumbnails loaded. */
    static Gallery192287 launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Gallery192287> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Gallery192287.class);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Gallery192287 gallery = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void launcherOpensGridWithOneThumbnailPerPhoto() throws Exception {
        Gallery192287 gallery = launch();
        RecyclerView grid = gallery.findViewById(R.id.recycler);

        assertEquals("Gallery", gallery.getSupportActionBar().getTitle());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        int photos = gallery.getResources().getStringArray(R.array.Gallery192287_photo_index_files).length;
        assertEquals(photos, grid.getChildCount());
        for (int i = 0; i < photos; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(360, thumbnail.getLayoutParams().width);
            assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
        }
    }

    @Test
    public void activityClassesAreTheAppsActivities() throws Exception {
        Gallery192287 gallery = launch();
        PackageManager packageManager = gallery.getPackageManager();
        for (String name : gallery.getActivityClasses()) {
            assertEquals(name, packageManager.getActivityInfo(new ComponentName(gallery, name), 0).name);
        }
        assertEquals(2, gallery.getActivityClasses().length);
    }
}
