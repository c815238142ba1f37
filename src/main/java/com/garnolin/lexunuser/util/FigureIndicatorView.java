/*
 * Draws the banner's page indicator itself: it measures a square that fits the circle and paints
 * the circle and the page text on it. The setters only store their values, which take effect on
 * the next measure or draw.
 */
package com.garnolin.lexunuser.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zhpan.indicator.base.BaseIndicatorView;

/**
 * A banner indicator drawn as a round badge reading "current/total", shown when there is more than
 * one page.
 */
public class FigureIndicatorView extends BaseIndicatorView {
    /**
     * One Paint, reused for both the circle and the text on every draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes and colour in pixels and ARGB, with these defaults until set.
     */
    private int radius = 40;
    private int backgroundColor = Color.GRAY;
    private int textSize = 26;

    public FigureIndicatorView(Context context) {
        super(context);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always a square of the circle's diameter, whatever the parent offers.
        setMeasuredDimension(2 * radius, 2 * radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With one page or none, nothing is drawn.
        if (getPageSize() > 1) {
            paint.setColor(backgroundColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(textSize);
            // Positions count from 0, so the first of 3 pages reads "1/3".
            String text = (getCurrentPosition() + 1) + "/" + getPageSize();
            float width = paint.measureText(text);
            Paint.FontMetrics m = paint.getFontMetrics();
            // Puts the text's visual middle at the centre: with ascent -24 and descent 6 the
            // baseline sits 9 px below the centre.
            canvas.drawText(text, (getWidth() - width) / 2, getHeight() / 2f - (m.ascent + m.descent) / 2, paint);
        }
    }
}
