package com.garnolin.lexunuser.util;

/**
 * A row's check box: onAddClick when an unchecked row is tapped, onCloseClick when a checked one is.
 */
public interface OnCheckItemClickListener {
    void onAddClick(int position);

    void onCloseClick(int position);
}
