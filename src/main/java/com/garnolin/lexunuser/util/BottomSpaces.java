/*
 * Adds the given number of pixels below every item of a RecyclerView.
 */
package com.garnolin.lexunuser.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given pixels below each item of a list.
 */
public class BottomSpaces extends RecyclerView.ItemDecoration {
    private final int space;

    public BottomSpaces(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom is set, so the last item also gets the gap.
        outRect.bottom = space;
    }
}
