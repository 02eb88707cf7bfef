/*
 * Gives every grid cell the same inset on all four sides. Neighbouring cells are therefore two
 * halves apart, and the grid's outer edge gets one half.
 */
package com.allavia.Car.Fast.Subaruwallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spacing between grid cells: half of it on each side of every cell. */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public ItemSpacingDecoration(Context context, float spacingDp) {
        // Converts dp to px, then halves and rounds: 4 dp at density 3 gives 12 px, so 6 px on
        // each side.
        halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
