/*
 * Callback through which a tap on a grid photo reports its adapter position.
 */
package com.allavia.Car.Fast.Subaruwallpaper;

public interface PhotoClickListener {

    /** Called with the adapter position of the tapped photo. */
    void onPhotoClick(int position);
}
