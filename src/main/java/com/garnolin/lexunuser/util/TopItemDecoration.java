/*
 * Gives every row of a RecyclerView the same top offset in pixels, the first row included, fixed
 * at construction. The other sides keep the zero values RecyclerView starts them at.
 */
package com.garnolin.lexunuser.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A gap of the given pixels above each row. */
public class TopItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public TopItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
    }
}
