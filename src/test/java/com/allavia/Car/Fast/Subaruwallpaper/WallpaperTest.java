/*
 * Robolectric tests of the long-press wallpaper entry. With storage permission, the photo is
 * copied under Pictures, a media scan is broadcast and an ACTION_ATTACH_DATA chooser starts.
 * Without it, the app requests the permission with code 2, after a rationale dialog when one is
 * due, and goes on only on a grant. When no app answers the chooser, WallpaperManager takes the
 * photo and one toast follows. The helpers come from GalleryTest.
 */
package com.allavia.Car.Fast.Subaruwallpaper;

import static com.allavia.Car.Fast.Subaruwallpaper.GalleryTest.asset;
import static com.allavia.Car.Fast.Subaruwallpaper.GalleryTest.colourOf;
import static com.allavia.Car.Fast.Subaruwallpaper.GalleryTest.launch;
import static com.allavia.Car.Fast.Subaruwallpaper.GalleryTest.photo;
import static com.allavia.Car.Fast.Subaruwallpaper.GalleryTest.pickFromMenu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WallpaperTest {

    /**
     * The one permission these tests grant or refuse.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Its shadow grants permissions and records the app's broadcasts and toasts.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    private static File saved(String name) {
        // Where copies must appear: a "Subaru Wallpaper" folder in the public Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Subaru Wallpaper/" + name);
    }

    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs what the button's handler posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedCopiesThePhotoAndStartsTheAttachChooser() throws Exception {
        Gallery192287 gallery = launch();
        // Granted before the menu pick, so the copy happens at once, with no request.
        shadowOf(application).grantPermissions(STORAGE);
        pickFromMenu(gallery, 0, R.string.photo_context_menu_wallpaper);

        File file = saved("wallpaper.jpg");
        assertArrayEquals(asset(gallery, photo(gallery, 0)), Files.readAllBytes(file.toPath()));
        // The scan must be the first broadcast sent, and its data must point at the copied file.
        Intent scan = shadowOf(application).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(file.getPath(), scan.getData().getPath());
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach intent carries a MediaStore images URI, not the file path.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.MediaColumns._ID));
        row.setResults(new Object[][]{{7}});
        // Queries on the images URI now return one row with _ID 7.
        shadowOf(gallery.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        pickFromMenu(gallery, 1, R.string.photo_context_menu_wallpaper);
        // The second pick writes wallpaper1.jpg and leaves the first copy in place, and the cursor
        // the app got must end up closed.
        assertArrayEquals(asset(gallery, photo(gallery, 1)), Files.readAllBytes(saved("wallpaper1.jpg").toPath()));
        assertTrue(row.isClosed());
    }

    @Test
    public void withoutPermissionRequestsItAndOnlyAGrantGoesOn() throws Exception {
        Gallery192287 gallery = launch();
        pickFromMenu(gallery, 0, R.string.photo_context_menu_wallpaper);

        // 2 is the request code the app uses for this storage request.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result must write nothing.
        assertFalse(saved("wallpaper.jpg").exists());
        shadowOf(application).grantPermissions(STORAGE);
        gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once both the shadow's grant and the result say granted, the copy goes ahead from
        // onRequestPermissionsResult.
        assertTrue(saved("wallpaper.jpg").exists());
    }

    @Test
    public void rationaleDialogAsksOnlyOnOk() throws Exception {
        Gallery192287 gallery = launch();
        // Rationale is due, so the pick shows a dialog before any request.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);

        pickFromMenu(gallery, 0, R.string.photo_context_menu_wallpaper);
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // The negative button must leave the permission unrequested.
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        pickFromMenu(gallery, 0, R.string.photo_context_menu_wallpaper);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoAppForTheChooserWallpaperManagerTakesThePhotoAndOneToastFollows() throws Exception {
        Gallery192287 gallery = launch();
        shadowOf(application).grantPermissions(STORAGE);
        // Starting an activity that nothing resolves now throws ActivityNotFoundException, as on a
        // device, so the chooser fails and the WallpaperManager path runs.
        shadowOf(application).checkActivities(true);
        pickFromMenu(gallery, 3, R.string.photo_context_menu_wallpaper);
        // Once more without the menu dialog, whose layouts keep assets open: the photo's stream is closed.
        int openAssets = ReflectionHelpers.getField(gallery.getAssets(), "mNumRefs");
        RoboMenuItem wallpaper = new RoboMenuItem(3);
        wallpaper.setGroupId(1);
        // The same choice made without the menu: onContextItemSelected gets an item with id 3 in
        // group 1.
        gallery.onContextItemSelected(wallpaper);
        assertEquals(openAssets, (int) ReflectionHelpers.getField(gallery.getAssets(), "mNumRefs"));

        assertEquals(colourOf(gallery, photo(gallery, 3)),
                shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(10, 10));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two change broadcasts, but the second must add no toast.
        assertEquals(1, shadowOf(application).getShownToasts().size());
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
