/*
 * Counts down on the send-code button, which the caller starts with start().
 */
package com.garnolin.lexunuser.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The send-code button's countdown: disabled and showing the seconds left, then enabled again to
 * send anew.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView view;

    public CountDownTimerUtils(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on every tick; the first tick comes right after start().
        view.setEnabled(false);
        // Integer division drops part seconds: 59400 ms left shows 59.
        view.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        // The label is reset before the button is enabled, so it never shows a stale count while
        // tappable.
        view.setText("重新获取验证码");
        view.setEnabled(true);
    }
}
