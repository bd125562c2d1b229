package com.tordanor.android.base_core.qa;

/**
 * This object records the number of requests and searches for the given count in intervals;
 * if true then app should be showing video diagnostic screen
 */
public final class QAVideoDiagnosticSwitcherLogic {

    public static final QAVideoDiagnosticSwitcherLogic INSTANCE = new QAVideoDiagnosticSwitcherLogic();

    private static int counter = 0;
    private static long lastTime = 0;
    private static final int TIME_PRESS_INTERVAL = 1_000 * 60;
    private static final int MAX_PRESS_COUNT = 5;

    private QAVideoDiagnosticSwitcherLogic() {}

    /**
     * Returns true on the sixth call in a row where each call comes less than a minute after the
     * one before. The first call sets counter to 0, and the next five raise it to 5.
     */
    public final boolean openVideoDiagnosticAsked() {
        long time = System.currentTimeMillis();

        if (time - lastTime < TIME_PRESS_INTERVAL) {
            counter++;
        } else {
            counter = 0;
        }

        SPlog.INSTANCE.d("OpenDiag", " counter " + counter + " " + (time - lastTime));

        lastTime = time;

        if (counter >= MAX_PRESS_COUNT) {
            // Resetting here means the next request starts a fresh run, so five more quick calls
            // are needed before it fires again.
            counter = 0;
            return true;
        }
        return false;
    }

    public final int getCounter() {
        return counter;
    }

    public final void setCounter(int counterNew) {
        counter = counterNew;
    }

}
