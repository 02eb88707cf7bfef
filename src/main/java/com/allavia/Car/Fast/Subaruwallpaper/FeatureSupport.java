/*
 * Fixed feature flags: isWallpaperDisabled always returns false, so wallpaper actions stay on.
 */
package com.allavia.Car.Fast.Subaruwallpaper;

public final class FeatureSupport {

    private FeatureSupport() {
    }

    /** This app offers "set as wallpaper". */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
