/*
 * Gives each item a gap of half the given pixels on every side.
 */
package com.garnolin.lexunuser.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An even gap of the given pixels around each list item.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbours each add a half, so the space between them is the full gap; an odd space
        // loses a pixel (9 gives 4 + 4), and the list's outer edges get only half.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
