/*
 * Adds a gap before every item except the first, for sideways lists.
 */
package com.garnolin.lexunuser.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A gap of the given pixels before each row but the first, for lists that run sideways. */
public class LeftItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public LeftItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no gap, and neither does a view without an adapter position (-1).
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
