/*
 * Reports a tap on a list row, by its position.
 */
package com.garnolin.lexunuser.util;

/**
 * A tap on a list row, by position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
