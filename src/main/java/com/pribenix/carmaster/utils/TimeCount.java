/*
 * Counts down on a TextView: each tick disables clicks and shows the whole seconds left, and
 * finishing restores the retry text and makes it clickable again.
 */
package com.pribenix.carmaster.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {

    private TextView checking;

    public TimeCount(long millisInFuture, long countDownInterval, TextView checking) {
        super(millisInFuture, countDownInterval);
        this.checking = checking;
    }

    @Override
    public void onFinish() {
        checking.setText("重新验证");
        checking.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        checking.setClickable(false);
        // Integer division truncates, so 4999 ms shows as 4.
        checking.setText("剩余" + millisUntilFinished / 1000 + "秒");

    }
}
