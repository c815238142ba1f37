/*
 * Sets a fixed top offset in pixels on every item, the first one too. The left, right and bottom
 * sides stay at the zero that RecyclerView clears the rect to before each call.
 */
package com.garnolin.lexunuser.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given pixels above each row of a list.
 */
public class TopSpacesDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public TopSpacesDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.top = space;
    }
}
