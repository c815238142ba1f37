/*
 * A list row that slides sideways to show a menu of buttons. The row lays out its content and menu
 * side by side and shows the menu by scrolling its own content. The nested listener, added to a
 * RecyclerView, watches each gesture, finds the row under the finger, drags it by scrolling,
 * settles it open or closed on release, and closes any row left open when another is touched.
 */
package com.garnolin.lexunuser.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that a sideways swipe slides left to reveal its menu. The first child is the row's
 * content and fills the width; the other children are the menu, laid out to its right. A list
 * gets the swipes through {@link OnSwipeItemTouchListener}.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content is measured to the row's width; menu items get no width limit and take
            // the widths their layout params ask for.
            int childWidth = i == 0 ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(getChildMeasureSpec(childWidth, 0, i == 0 ? LayoutParams.MATCH_PARENT : child.getLayoutParams().width),
                    getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            // The row is as tall as its tallest child.
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // The menu takes the row's full height.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit side by side from x = 0, so the menu starts past the row's right edge,
            // off screen until scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * Sums the menu children's laid-out widths, so it is 0 before the first layout.
     */
    int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getWidth();
        }
        return width;
    }

    public void open() {
        // Scrolling by the menu's width moves the content off to the left and the whole menu into
        // view.
        scrollTo(menuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    /**
     * Slides the row under a sideways drag and lets it settle open or closed; a new touch closes
     * any other open row.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * The distance a finger may move before a drag starts.
         */
        private final int touchSlop;
        /**
         * touched is the row of the current gesture; opened is the row left open by the last one.
         */
        private SwipeItemLayout touched;
        private SwipeItemLayout opened;
        private float downX;
        private float downY;
        /**
         * The row's scroll at touch-down, so a drag on an open row goes on from where the row is.
         */
        private int downScroll;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The child under the finger may wrap the row, so find searches inside it.
                    touched = find(rv.findChildViewUnder(e.getX(), e.getY()));
                    // Touching any other place closes the row that was open.
                    if (opened != null && opened != touched) {
                        opened.close();
                        opened = null;
                    }
                    downX = e.getX();
                    downY = e.getY();
                    downScroll = touched == null ? 0 : touched.getScrollX();
                    dragging = false;
                    // Down is never taken, so a plain tap still reaches the row's views.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // A drag starts only once it passes the slop and is more sideways than up or
                    // down.
                    if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Stops parents such as a pager or scroll view from taking over the
                        // sideways drag.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        // Returning true sends the rest of the gesture to onTouchEvent and takes
                        // it from the row's own views.
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (!dragging || touched == null) {
                return;
            }
            // Taken each time, so a menu that changes size is followed.
            int menu = touched.menuWidth();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Dragging left raises the scroll: from 0 with a 200 px menu, a 150 px move
                    // left gives 150; the result is held between 0 and the menu width.
                    int x = (int) (downScroll - (e.getX() - downX));
                    touched.scrollTo(Math.max(0, Math.min(menu, x)), 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Settles by the halfway point: with a 200 px menu, let go at 120 it opens, at
                    // 90 it closes.
                    if (touched.getScrollX() > menu / 2) {
                        touched.open();
                        opened = touched;
                    } else {
                        touched.close();
                    }
                    // Reset, so a later gesture must pass the slop test again before it moves a
                    // row.
                    dragging = false;
                    break;
            }
        }

        /**
         * Nothing to do; this listener keeps no state that depends on it.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Searches depth first and returns the first SwipeItemLayout found, or null when there is
         * none.
         */
        private static SwipeItemLayout find(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = find(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
