/*
 * Wraps one replaceable Android CountDownTimer. setupTimer builds a new
 * AppCountDownTimer$spamTimer$1 from the timeout, the tick interval, this owner and the finish
 * callback, and startTimer and stopTimer act on the timer set up most recently. Calling start or
 * stop before setupTimer does nothing, because timer is still null.
 */
package com.tordanor.android.base_ui.compose.mobile.components;

import android.os.CountDownTimer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class AppCountDownTimer {
    public AppCountDownTimer$TimerEvent eventListener;
    public AppCountDownTimer$spamTimer$1 timer;

    public final void setupTimer(long timeout, long tickTimeout, Function0 finishedEvent) {
        Intrinsics.checkNotNullParameter(finishedEvent, "finishedEvent");
        // The previous countdown is cancelled before it is replaced, so it stops ticking.
        CountDownTimer oldTimer = this.timer;
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        this.timer = new AppCountDownTimer$spamTimer$1(timeout, tickTimeout, this, finishedEvent);
    }

    public final void startTimer() {
        CountDownTimer countDownTimer = this.timer;
        // Cancelling before start means a repeated call restarts the countdown from the full
        // timeout.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        CountDownTimer timerToStart = this.timer;
        if (timerToStart != null) {
            timerToStart.start();
        }
    }

    public final void stopTimer() {
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
