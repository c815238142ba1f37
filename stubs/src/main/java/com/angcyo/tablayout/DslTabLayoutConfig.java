package com.angcyo.tablayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Stand-in for DslTabLayout's settings (the library can't be had here): the selection listener. */
public class DslTabLayoutConfig {
    private Function3<? super Integer, ? super List<Integer>, ? super Boolean, Unit> onSelectIndexChange =
            (from, selected, reselect) -> Unit.INSTANCE;

    public Function3<? super Integer, ? super List<Integer>, ? super Boolean, Unit> getOnSelectIndexChange() {
        return onSelectIndexChange;
    }

    public void setOnSelectIndexChange(Function3<? super Integer, ? super List<Integer>, ? super Boolean, Unit> onSelectIndexChange) {
        this.onSelectIndexChange = onSelectIndexChange;
    }
}
