/*
 * Robolectric tests that start the app through its launcher intent on a 360x640 dp xxhdpi screen
 * with native graphics. They then check the thumbnail grid, the photo screen that a tap opens, and
 * the share entry of the long-press menu. The static helpers launch, pickFromMenu, photo, asset
 * and colourOf are shared with WallpaperTest and StartApp. To check images, the tests compare one
 * pixel of the decoded asset with the same pixel of the bitmap the view shows.
 */
package com.allavia.Car.Fast.Subaruwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GalleryTest {

    /**
     * The asset folder of every photo and thumbnail; Gallery192287_Content builds paths with the
     * same prefix, and the provider URI test below expects it.
     */
    static final String FOLDER = "Gallery192287/gallery_919290_725390_192287/";

    /** The gallery as the launcher starts it, with its thumbnails loaded. */
    static Gallery192287 launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Finds the launcher activity from the manifest instead of naming it; if that class is not
        // Gallery192287 or a subclass, asSubclass throws ClassCastException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Gallery192287> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Gallery192287.class);
        // Runs AsyncTask background work on the calling thread, so each ImageLoadTask decodes
        // inline; it is set before the activity is built so the first thumbnails use it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Gallery192287 gallery = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the onPostExecute calls still queued on the main looper, so the decoded thumbnails
        // are on their views before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /** Long-presses the photo at that position and picks the menu item with that text. */
    static AlertDialog pickFromMenu(Gallery192287 gallery, int position, int itemText) {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // getChildAt indexes laid-out children, so it matches the adapter position only while
        // every photo is on screen, as launcherOpensGridWithOneThumbnailPerPhoto checks.
        grid.getChildAt(position).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            // Clicks every entry whose text matches; if none matches, nothing is clicked and the
            // dialog is still returned.
            if (menu.getListView().getItemAtPosition(i).toString().equals(gallery.getString(itemText))) {
                shadowOf(menu).clickOnItem(i);
            }
        }
        // Lets work posted by the chosen action finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** The asset path of the full photo at that position. */
    static String photo(Gallery192287 gallery, int position) {
        // Reads Gallery192287_photo_files, the full photos, not the thumbnail list
        // Gallery192287_photo_index_files.
        return FOLDER + gallery.getResources().getStringArray(R.array.Gallery192287_photo_files)[position];
    }

    static byte[] asset(Context context, String path) throws Exception {
        try (InputStream in = context.getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    static int colourOf(Context context, String path) throws Exception {
        byte[] bytes = asset(context, path);
        // Samples only pixel (10,10); getPixel throws if the image is smaller than 11x11.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(10, 10);
    }

    @Test
    public void launcherOpensGridWithOneThumbnailPerPhoto() throws Exception {
        Gallery192287 gallery = launch();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        String[] photos = gallery.getResources().getStringArray(R.array.Gallery192287_photo_index_files);

        assertEquals("Gallery", gallery.getSupportActionBar().getTitle());
        // The grid must have three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(photos.length, grid.getChildCount());
        // 12 px is what an ItemSpacingDecoration built with 4 dp gives: 6 px on each of the two
        // facing sides.
        assertEquals(12, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight()); // 4 dp at xxhdpi
        for (int i = 0; i < photos.length; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(360, thumbnail.getLayoutParams().width);
            // Each cell's pixel must match its own thumbnail asset, which proves the right file
            // landed in the right cell.
            assertEquals(colourOf(gallery, FOLDER + photos[i]),
                    ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(10, 10));
        }
    }

    @Test
    public void activityClassesAreTheAppsActivities() throws Exception {
        Gallery192287 gallery = launch();
        PackageManager packageManager = gallery.getPackageManager();
        for (String name : gallery.getActivityClasses()) {
            // getActivityInfo throws NameNotFoundException for a name the manifest does not
            // declare, which fails the test.
            assertEquals(name, packageManager.getActivityInfo(new ComponentName(gallery, name), 0).name);
        }
        // The array must hold exactly two names.
        assertEquals(2, gallery.getActivityClasses().length);
    }

    @Test
    public void tapOpensThatPhoto() throws Exception {
        Gallery192287 gallery = launch();
        ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(1).performClick();

        // Pops the intent the tap started; Robolectric does not launch it, so the test builds the
        // activity below from that intent.
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery192287_Content.class.getName(), intent.getComponent().getClassName());
        // The -1 default makes a missing extra fail, instead of passing as position 0, which the
        // photo screen would fall back to.
        assertEquals(1, intent.getIntExtra("index_position", -1));
        Gallery192287_Content content = Robolectric.buildActivity(Gallery192287_Content.class, intent).setup().get();
        // Runs any pending onPostExecute, so the photo is set whether it came from the cache or
        // from a task.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView photo = content.findViewById(R.id.photo);
        String path = photo(gallery, 1);
        assertEquals(colourOf(gallery, path), ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(10, 10));
    }

    @Test
    public void longPressShareSendsALinkThatServesThePhoto() throws Exception {
        Gallery192287 gallery = launch();
        // Long-presses the third cell, position 2, and chooses Share.
        AlertDialog menu = pickFromMenu(gallery, 2, R.string.photo_context_menu_share);

        assertEquals(gallery.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
        // Set-as-wallpaper must be the menu's first entry.
        assertEquals(gallery.getString(R.string.photo_context_menu_wallpaper), menu.getListView().getItemAtPosition(0).toString());
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser that wraps an ACTION_SEND intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String path = photo(gallery, 2);
        // The stream URI is the provider authority followed by the asset path; FileAssetProvider
        // drops the leading slash to find the asset again.
        assertEquals("content://com.allavia.Car.Fast.Subaruwallpaper.provider.FileAssetProvider/" + path, stream.toString());
        // Comes from FileAssetProvider.getType, so the photo's file name needs a JPEG extension.
        assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
        try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
            // The bytes served through the provider must equal the asset's own bytes.
            assertArrayEquals(asset(gallery, path), in.readAllBytes());
        }
    }
}
