/*
 * Reports a changed check box in a nested list, with both positions and its state.
 */
package com.garnolin.lexunuser.util;

/**
 * A checkbox of a nested list changed: the group's position, the item's position in the group and
 * its new state.
 */
public interface OnParentCheckListener {
    void onParent(int parent, int child, boolean checked);
}
