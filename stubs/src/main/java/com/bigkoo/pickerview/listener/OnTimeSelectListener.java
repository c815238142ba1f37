package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served: the date the user
 * confirmed in a time picker, and the view the picker was shown for (null when none).
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
