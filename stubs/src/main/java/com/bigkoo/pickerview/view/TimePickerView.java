package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served: a year, month and
 * day picker starting at today, with 取消 and 确定 above it as in the library. 确定 hands the
 * chosen day (at midnight) to the listener and closes; 取消 closes without a choice.
 */
public class TimePickerView {
    private final Dialog dialog;
    private final DatePicker picker;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        // The library by default shows its wheels in a panel at the bottom of the activity's
        // window, not in a dialog; here every picker is a dialog.
        dialog = new Dialog(context);
        // Wheels for year, month and day, as the library shows them.
        picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(v -> {
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            listener.onTimeSelect(day.getTime(), null);
            dialog.dismiss();
        });
        bar.addView(cancel);
        bar.addView(submit);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(bar);
        content.addView(picker);
        dialog.setContentView(content);
    }

    public void show() {
        dialog.show();
    }
}
