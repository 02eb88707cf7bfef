/*
 * Runs as a Robolectric test but asserts nothing. It launches the gallery through
 * GalleryTest.launch and draws the window's decor view into an ARGB_8888 bitmap of the same size.
 * It then saves that bitmap as a PNG.
 */
package com.allavia.Car.Fast.Subaruwallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test: the README's start command. Starts the app from its launcher entry on a 1080x1920
 * phone screen and writes what the screen shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // launch() has already idled the main looper, so the thumbnails are on screen when the
        // view is drawn.
        View screen = GalleryTest.launch().getWindow().getDecorView();
        // At xxhdpi's density of 3, the 360x640 dp qualifiers give a 1080x1920 px decor view, so
        // the bitmap covers the whole screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, resolved from the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
    }
}
