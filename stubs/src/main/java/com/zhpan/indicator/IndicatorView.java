package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zhpan.indicator.base.BaseIndicatorView;

/**
 * Stand-in for IndicatorView (the library can't be had here): one slider per page in a row, the
 * current one in the checked colour and width.
 */
public class IndicatorView extends BaseIndicatorView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = getPageSize();
        int width = n == 0 ? 0 : (n - 1) * (options.normalWidth + options.sliderGap) + options.checkedWidth;
        setMeasuredDimension(width, options.sliderHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = 0;
        for (int i = 0; i < getPageSize(); i++) {
            boolean checked = i == getCurrentPosition();
            int w = checked ? options.checkedWidth : options.normalWidth;
            paint.setColor(checked ? options.checkedColor : options.normalColor);
            // Every style is drawn as a round rectangle; IndicatorView itself draws circles,
            // dashes or round rectangles according to the style.
            canvas.drawRoundRect(new RectF(x, 0, x + w, options.sliderHeight), options.sliderRadius, options.sliderRadius, paint);
            x += w + options.sliderGap;
        }
    }
}
