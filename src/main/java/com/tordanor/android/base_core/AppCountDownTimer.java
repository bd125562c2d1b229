/*
 * Wraps one replaceable countdown: setupTimer builds it, startTimer runs it from its full duration
 * and stopTimer cancels it. Ticks reach the optional TimerEvent listener, while the end calls the
 * callback passed to setupTimer; the order is setupTimer before startTimer.
 */
package com.tordanor.android.base_core;

import android.os.CountDownTimer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class AppCountDownTimer {
    private TimerEvent eventListener;
    private CountDownTimer timer;

    private final CountDownTimer spamTimer(long millisInFuture, long countDownInterval, Function0 finishedEvent) {
        return new AppCountDownTimer$spamTimer$1(millisInFuture, countDownInterval, this, finishedEvent);
    }

    public final TimerEvent getEventListener() {
        return this.eventListener;
    }

    public final void setEventListener(TimerEvent timerEvent) {
        this.eventListener = timerEvent;
    }

    public final void setupTimer(long millisInFuture, long countDownInterval, Function0 finishedEvent) {
        Intrinsics.checkNotNullParameter(finishedEvent, "finishedEvent");
        CountDownTimer countDownTimer = this.timer;
        // Cancelling the old timer first keeps it from ticking or firing its finish callback after
        // it has been replaced.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Only built here; nothing counts down until startTimer is called.
        this.timer = spamTimer(millisInFuture, countDownInterval, finishedEvent);
    }

    public final void startTimer() {
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            // Cancelling before start makes a call while running restart from the full duration.
            // Before any setupTimer, both this method and stopTimer do nothing.
            countDownTimer.cancel();
        }
        CountDownTimer countDownTimer2 = this.timer;
        if (countDownTimer2 != null) {
            countDownTimer2.start();
        }
    }

    public final void stopTimer() {
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public interface TimerEvent {
        void onFinished();

        void onTick(long millisUntilFinished);
    }
}
