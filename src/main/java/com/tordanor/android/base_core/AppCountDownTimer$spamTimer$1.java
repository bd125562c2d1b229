/*
 * CountDownTimer built by AppCountDownTimer. Ticks go to the owner's current event listener, and
 * the end goes only to the callback given at setup, never to the listener's onFinished.
 */
package com.tordanor.android.base_core;

import android.os.CountDownTimer;

import kotlin.jvm.functions.Function0;

public final class AppCountDownTimer$spamTimer$1 extends CountDownTimer {
    final AppCountDownTimer appCountDownTimer;
    final Function0 finishedEvent;

    public AppCountDownTimer$spamTimer$1(long millisInFuture, long countDownInterval, AppCountDownTimer timer, Function0 finishedEvent) {
        super(millisInFuture, countDownInterval);
        this.appCountDownTimer = timer;
        this.finishedEvent = finishedEvent;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        this.finishedEvent.invoke();
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        // The listener is read anew on every tick, so swapping or clearing it mid-countdown takes
        // effect on the next tick; with no listener set the tick is dropped.
        AppCountDownTimer.TimerEvent eventListener = this.appCountDownTimer.getEventListener();
        if (eventListener == null) {
            return;
        }
        eventListener.onTick(millisUntilFinished);
    }
}
