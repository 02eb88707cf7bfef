/*
 * Fixed answers about how wallpaper is set: supportsAttachData always returns true and hasFallback
 * always returns false. applyFallback only starts ACTION_SET_WALLPAPER on the given activity.
 */
package com.allavia.Car.Fast.Subaruwallpaper;

import android.app.Activity;
import android.content.Intent;

/**
 * How this app sets a wallpaper: through ACTION_ATTACH_DATA and, when no app takes that, through
 * WallpaperManager (in Gallery192287). There is no other fallback.
 */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /** ACTION_ATTACH_DATA is part of every API level. */
    public static boolean supportsAttachData() {
        return true;
    }

    public static boolean hasFallback() {
        return false;
    }

    /** Opens the system's wallpaper picker; not reached while hasFallback() is false. */
    public static void applyFallback(Activity activity) {
        // startActivity throws ActivityNotFoundException if no installed app handles
        // ACTION_SET_WALLPAPER; nothing here catches it.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
