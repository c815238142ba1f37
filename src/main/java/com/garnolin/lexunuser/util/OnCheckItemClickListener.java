/*
 * Reports a row's check box turning on or off, by position.
 */
package com.garnolin.lexunuser.util;

/**
 * A check box of a list row turned on (onAddClick) or off (onCloseClick), by position.
 */
public interface OnCheckItemClickListener {
    void onAddClick(int position);

    void onCloseClick(int position);
}
