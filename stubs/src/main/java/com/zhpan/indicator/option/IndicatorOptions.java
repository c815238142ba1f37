package com.zhpan.indicator.option;

/** Stand-in for IndicatorView's options (the library can't be had here): what the slider shows. */
public class IndicatorOptions {
    public int pageSize;
    public int currentPosition;
    public int normalColor = 0xFFCCCCCC;
    public int checkedColor = 0xFF666666;
    public int normalWidth = 8;
    public int checkedWidth = 8;
    public int sliderHeight = 8;
    public int sliderGap = 8;
    public int sliderRadius = 4;
    public int style;
    public int slideMode;
}
