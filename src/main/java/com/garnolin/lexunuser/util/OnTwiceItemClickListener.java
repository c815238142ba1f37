/*
 * Reports a tap in a nested list, by group and by item position.
 */
package com.garnolin.lexunuser.util;

/**
 * A tap on an item of a nested list: the outer row's position and the item's position in it.
 */
public interface OnTwiceItemClickListener {
    void onItemClick(int groupPosition, int position);
}
