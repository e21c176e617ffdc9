package com.branoren.android.toolbox;

/**
 * A count down, like {@link android.os.CountDownTimer}, that also tells the time left.
 * Callbacks run on the thread that calls {@link #start()}, which must have a looper.
 */
public abstract class CountDownTimer {

    private final long millisInFuture;
    private final long countDownInterval;

    private android.os.CountDownTimer timer;
    private long millisLeft;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisLeft = millisInFuture;
    }

    /** Starts the count down from the full duration, cancelling a running one. */
    public final synchronized CountDownTimer start() {
        cancel();
        millisLeft = millisInFuture;
        timer = new android.os.CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                CountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                millisLeft = 0;
                CountDownTimer.this.onFinish();
            }
        };
        timer.start();
        return this;
    }

    public final synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** The time left at the last tick: the full duration before the first one. */
    public long getMillisLeft() {
        return millisLeft;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
