/*
 * Gives the gallery id held in the integer resource gallery_id, read anew on every call.
 */
package com.allavia.Car.Fast.Subaruwallpaper;

import android.content.Context;

public final class AppConfig {

    private AppConfig() {
    }

    public static int getGalleryId(Context context) {
        return context.getResources().getInteger(R.integer.gallery_id);
    }
}
