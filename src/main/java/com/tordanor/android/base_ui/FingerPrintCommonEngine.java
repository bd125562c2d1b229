/*
 * Drives a repeating show/hide cycle for a fingerprint overlay, using the display and pause
 * lengths in seconds from timing. Each call to doBlinking cancels the running timer, flips the
 * phase, notifies both listeners, and starts a new timer whose finish calls doBlinking again. For
 * example, displaySec 5 and pauseSec 10 give 5 s shown, 10 s hidden, repeating. With pauseSec 0
 * the overlay is shown once and then hidden for good. This works because fingerPrintId is recorded
 * in the map when it first hides, and the next call sees it and stops rescheduling.
 */
package com.tordanor.android.base_ui;

import android.os.CountDownTimer;

import com.tordanor.android.base_core.domain.finger_print.Blinking;
import com.tordanor.android.base_core.domain.finger_print.Timing;
import com.tordanor.android.base_ui.stb.custom_views.FingerPrintBlinkingListener;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class FingerPrintCommonEngine {
    public FingerPrintBlinkingListener afpBlinkingListener;
    public FingerPrintBlinkingListener cfpBlinkingListener;
    public String fingerPrintId;
    /**
     * null counts the same as false, so the first doBlinking call takes the show branch.
     */
    public Boolean isViewNeedShowByTimingState;
    /**
     * Only key presence matters; every value stored is 0L. A fingerprint id listed here with a
     * zero pause is hidden and never shown again.
     */
    public final LinkedHashMap oneTimeVisibleFingersLeastTimeMap = new LinkedHashMap();
    public CountDownTimer timer;
    public Timing timing;
    /**
     * Tick interval in milliseconds for phase timers; ticks do nothing, so it only affects how
     * often the framework calls back.
     */
    public final long tickStepForChannelInput = 100;

    // Times one phase; its finish starts the next one.
    private CountDownTimer phaseTimer(long millis) {
        return new CountDownTimer(millis, tickStepForChannelInput) {
            @Override
            public void onFinish() {
                doBlinking();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
    }

    /**
     * Missing timing, blinking or seconds values each fall back to 0. A zero display length gives
     * a timer that finishes at once, so the show phase passes immediately.
     */
    public final void doBlinking() {
        int pauseSecValue = 0;
        CountDownTimer previousTimer = this.timer;
        // Cancelling first keeps two phase timers from running at once and calling doBlinking
        // twice.
        if (previousTimer != null) {
            previousTimer.cancel();
        }
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Timing timing = this.timing;
        Blinking displayBlinking;
        Integer displaySec;
        int displaySecValue;
        if (timing != null && (displayBlinking = timing.getBlinking()) != null
                && (displaySec = displayBlinking.getDisplaySec()) != null) {
            displaySecValue = displaySec;
        } else {
            displaySecValue = 0;
        }
        long displayMillis = timeUnit.toMillis(displaySecValue);
        Timing timing2 = this.timing;
        if (timing2 != null) {
            Blinking blinking = timing2.getBlinking();
            if (blinking != null) {
                Integer pauseSec = blinking.getPauseSec();
                if (pauseSec != null) {
                    pauseSecValue = pauseSec;
                }
            }
        }
        long pauseMillis = timeUnit.toMillis(pauseSecValue);
        LinkedHashMap linkedHashMap = this.oneTimeVisibleFingersLeastTimeMap;
        // Terminal case: no new timer is created, so the cycle stops here until fingerPrintId or
        // timing changes.
        if (pauseMillis == 0 && linkedHashMap.containsKey(this.fingerPrintId)) {
            CountDownTimer timer = this.timer;
            if (timer != null) {
                timer.cancel();
            }
            this.isViewNeedShowByTimingState = false;
            FingerPrintBlinkingListener cfpListener = this.cfpBlinkingListener;
            if (cfpListener != null) {
                cfpListener.onHide();
            }
            FingerPrintBlinkingListener afpListener = this.afpBlinkingListener;
            if (afpListener != null) {
                afpListener.onHide();
            }
        } else if (Intrinsics.areEqual(this.isViewNeedShowByTimingState, Boolean.TRUE)) {
            // With pauseSec 0, recording the id makes the zero-length pause timer's immediate
            // callback land in the terminal branch above. If fingerPrintId is null nothing is
            // recorded, and the cycle keeps alternating.
            if (pauseMillis == 0) {
                String fingerPrintId = this.fingerPrintId;
                if (fingerPrintId != null) {
                    linkedHashMap.put(fingerPrintId, 0L);
                }
            }
            this.isViewNeedShowByTimingState = false;
            // The timer starts before the listeners are told to hide. In the show branch below,
            // the listeners are told before the timer starts.
            this.timer = phaseTimer(pauseMillis);
            this.timer.start();
            FingerPrintBlinkingListener cfpListener = this.cfpBlinkingListener;
            if (cfpListener != null) {
                cfpListener.onHide();
            }
            FingerPrintBlinkingListener afpListener = this.afpBlinkingListener;
            if (afpListener != null) {
                afpListener.onHide();
            }
        } else {
            this.isViewNeedShowByTimingState = true;
            this.timer = phaseTimer(displayMillis);
            FingerPrintBlinkingListener cfpListener = this.cfpBlinkingListener;
            if (cfpListener != null) {
                cfpListener.onShow();
            }
            FingerPrintBlinkingListener afpListener = this.afpBlinkingListener;
            if (afpListener != null) {
                afpListener.onShow();
            }
            CountDownTimer timer = this.timer;
            if (timer != null) {
                timer.start();
            }
        }
    }
}
