/*
 * Advances the panic-buying countdown by one second per run, posts the activity's
 * countdownRunnable again and then refreshes the displayed countdown.
 */
package com.rentenia.xingzhizhul.mall;

class CountdownTickRunnable implements Runnable {
    final PanibuyingActivity activity;

    CountdownTickRunnable(PanibuyingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.elapsedSeconds++;
        // The next tick is scheduled before updateCountdown, so it is still queued if that update
        // throws; while countdownRunnable refers to this object the loop keeps going.
        activity.handler.postDelayed(activity.countdownRunnable, 1000L);
        activity.updateCountdown();
    }
}
