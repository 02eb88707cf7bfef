/*
 * Host stand-in, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class,
 * which the SDK 35 android-all jar lacks, so WallpaperManager fails to load without it.
 */
package android.app.wallpaper;

/**
 * Left empty on purpose: only the class has to exist for WallpaperManager to load.
 */
public final class WallpaperDescription {
}
