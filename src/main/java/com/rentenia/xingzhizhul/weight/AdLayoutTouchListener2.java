/*
 * Touch listener for AdLayout that pauses auto-scroll on press and resumes it on release; it
 * reports a tap on currentIndex when the finger moved less than 10 px horizontally.
 */
package com.rentenia.xingzhizhul.weight;

import android.view.MotionEvent;
import android.view.View;

class AdLayoutTouchListener2 implements View.OnTouchListener {
    final AdLayout owner;

    AdLayoutTouchListener2(AdLayout layout) {
        this.owner = layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.touchStartX = event.getX();
            this.owner.stopAutoScroll();
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            this.owner.startAutoScroll();
            if (Math.abs(event.getX() - this.owner.touchStartX) < 10.0F
                    && this.owner.clickListener != null) {
                this.owner.clickListener.onAdClick(this.owner.currentIndex);
            }
        }

        // Returning false leaves the event to the pager, so swiping still works.
        return false;
    }
}
