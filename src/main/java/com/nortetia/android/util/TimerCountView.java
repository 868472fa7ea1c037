package com.nortetia.android.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimerCountView extends CountDownTimer
{
    private TextView text;
    
    private static TimerCountView onlyOne;
    
    /**
     * @param millisInFuture
     *            The number of millis in the future from the call to
     *            {@link #start()} until the countdown is done and
     *            {@link #onFinish()} is called.
     * @param countDownInterval
     *            The interval along the way to receive {@link #onTick(long)}
     *            callbacks.
     */
    
    public TimerCountView(TextView text, long millisInFuture,
            long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.text = text;
        // Only the latest instance stays live. A new one cancels the previous timer, whose text
        // keeps its last tick label.
        if (onlyOne != null)
        {
            onlyOne.cancel();
        }
        onlyOne = this;
    }
    
    @Override
    public void onFinish()
    {
        text.setText("重获验证码");
        text.setEnabled(true);
    }
    
    @Override
    public void onTick(long millisUntilFinished)
    {
        text.setEnabled(false);
        // Integer division truncates, so 59999 ms left shows "59".
        text.setText(millisUntilFinished / 1000 + "秒后重获");
    }
    
}
