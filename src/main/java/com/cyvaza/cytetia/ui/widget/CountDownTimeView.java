/*
 * Shows a countdown to a target wall-clock time in three number fields, switching between
 * days-hours-minutes and hours-minutes-seconds. startCountDown hides the view when the target is
 * within a second. Otherwise it shows the view, renders the remaining time and starts a one-second
 * CountDownTimer; each tick re-renders, and the finish posts a CountDownFinishEvent on the event
 * bus. The target is kept so that reattaching to a window restarts the countdown, while detaching
 * cancels it and hides the container.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.events.CountDownFinishEvent;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import unnamed.EventBusHelper;

public class CountDownTimeView extends FrameLayout {

    TextView numOne;

    TextView numTwo;

    TextView numThree;

    View container;

    TextView dayText;

    TextView leftText;

    /**
     * Wall-clock time in milliseconds. While it is 0, attaching starts nothing.
     */
    long targetTime;

    /**
     * Pads values below 10 with a leading zero, so 7 becomes "07".
     */
    DecimalFormat twoDigitFormat = new DecimalFormat("00");

    CountDownTimer countDownTimer;

    public CountDownTimeView(@NonNull Context context) {
        this(context, null);
    }

    public CountDownTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.countdown_time_view, this);
        container = findViewById(R.id.countdown_time_container);
        leftText = (TextView) findViewById(R.id.left_text);
        numOne = (TextView) findViewById(R.id.num_one);
        numTwo = (TextView) findViewById(R.id.num_two);
        numThree = (TextView) findViewById(R.id.num_three);
        dayText = (TextView) findViewById(R.id.day_text);
        // Stays hidden until startCountDown finds a target more than a second away.
        container.setVisibility(GONE);
    }

    private void updateDisplay(long leftTime) {
        // More than exactly one day left shows days. Exactly 24 hours or less shows hours, minutes
        // and seconds, so the hour field can read 24.
        if (leftTime > TimeUnit.DAYS.toMillis(1)) {
            updateDayHourMinute(leftTime);
        } else {
            updateHourMinuteSecond(leftTime);
        }
    }

    private void updateHourMinuteSecond(long leftTime) {
        dayText.setVisibility(GONE);
        // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as 01, 02, 05;
        // leftover milliseconds are dropped.
        int hour = (int) (leftTime / TimeUnit.HOURS.toMillis(1));
        int minute = (int) ((leftTime - TimeUnit.HOURS.toMillis(hour)) / TimeUnit.MINUTES.toMillis(1));
        int secs = (int) ((leftTime - TimeUnit.HOURS.toMillis(hour) - TimeUnit.MINUTES.toMillis(minute))
                / TimeUnit.SECONDS.toMillis(1));
        numOne.setText(twoDigitFormat.format(hour));
        numTwo.setText(twoDigitFormat.format(minute));
        numThree.setText(twoDigitFormat.format(secs));
    }

    private void updateDayHourMinute(long leftTime) {
        dayText.setVisibility(VISIBLE);
        // Example: 90,061,000 ms gives 1 day, 1 hour and 1 minute. Seconds are not shown, and the
        // day count is not padded.
        int day = (int) (leftTime / TimeUnit.DAYS.toMillis(1));
        int hour = (int) ((leftTime - TimeUnit.DAYS.toMillis(day)) / TimeUnit.HOURS.toMillis(1));
        int minute = (int) ((leftTime - TimeUnit.DAYS.toMillis(day) - TimeUnit.HOURS.toMillis(hour))
                / TimeUnit.MINUTES.toMillis(1));
        numOne.setText("" + day);
        numTwo.setText(twoDigitFormat.format(hour));
        numThree.setText(twoDigitFormat.format(minute));
    }

    public void cancelCountDown() {
        // The container is hidden only when a timer was running; with no timer this call does
        // nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            container.setVisibility(GONE);
        }
    }

    public void startCountDown(long targetTime) {
        this.targetTime = targetTime;
        // Any running timer is cancelled first, so two timers never update the same fields.
        cancelCountDown();
        long leftTime;
        long currentTime = System.currentTimeMillis();
        // A target one second or less away counts as reached: no timer runs and no finish event is
        // posted.
        if (targetTime <= currentTime + 1000) {
            container.setVisibility(GONE);
            return;
        }
        container.setVisibility(VISIBLE);
        leftTime = targetTime - currentTime;
        updateDisplay(leftTime);
        // Ticks every 1000 ms. onFinish only posts the event, so the last rendered value stays
        // visible.
        countDownTimer = new CountDownTimer(leftTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                updateDisplay(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                EventBusHelper.post(new CountDownFinishEvent());
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts from the stored target and recomputes the remaining time from the current
        // clock.
        if (targetTime > 0) startCountDown(targetTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountDown();
    }

    public void setLeftTipText(String text) {
        leftText.setText(text);
    }
}
