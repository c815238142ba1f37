package com.garnolin.lexunuser.util;

/**
 * A tap on a list row, by its position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
