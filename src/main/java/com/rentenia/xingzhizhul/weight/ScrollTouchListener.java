/*
 * Turns vertical drags past the top or bottom of ScrollLayout's scrollView into pull-down and
 * pull-up gestures. On down it records the start y. On move it picks the edge being pulled and
 * measures the drag from the moment that edge was reached. On up it starts a refresh or load-more,
 * or collapses the header or footer, with the shared state field deciding which phase may run.
 */
package com.rentenia.xingzhizhul.weight;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final ScrollLayout owner;

    ScrollTouchListener(ScrollLayout layout) {
        this.owner = layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                owner.pullingUp = false;
                owner.pullingDown = false;
                // States 3 and 5 act on the header, and 4 and 6 on the footer. A padding of at
                // least 0 starts the action; otherwise the part is hidden at minus its height and
                // state returns to 0.
                if (owner.state != 3 && owner.state != 5) {
                    if (owner.state == 4 || owner.state == 6) {
                        if (owner.getFooterPadding() >= 0) {
                            owner.startLoadMore();
                        } else {
                            owner.setFooterPadding(-owner.footerHeight);
                            owner.state = 0;
                        }
                    }
                } else if (owner.getHeaderPadding() >= 0) {
                    owner.startRefresh(false);
                } else {
                    owner.setHeaderPadding(-owner.headerHeight);
                    owner.state = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored in states 1 and 2.
                if (owner.state != 1 && owner.state != 2) {
                    // scrollHeight is cached on the first move only, while innerHeight is re-read
                    // on every move.
                    if (owner.scrollHeight == 0) {
                        owner.scrollHeight = owner.scrollView.getHeight();
                        Log.e("第一次获取高度",
                                "heightScroll=" + owner.scrollHeight);
                        owner.innerHeight = owner.innerView.getHeight();
                        Log.e("第一次获取高度",
                                "heightInner=" + owner.innerHeight);
                    }

                    owner.innerHeight = owner.innerView.getHeight();
                    int scrollY = owner.scrollView.getScrollY();
                    int y = (int) event.getRawY();
                    // Reaching an edge sets its flag and resets startY, so the drag counts from
                    // the edge; with no flag set and away from both edges, the move is left to the
                    // scroll view.
                    if (!owner.pullingUp
                            && scrollY >= owner.innerHeight
                            - owner.scrollHeight) {
                        owner.pullingUp = true;
                        owner.startY = y;
                    } else if (!owner.pullingDown && scrollY <= 0) {
                        owner.pullingDown = true;
                        owner.startY = y;
                    } else if (!owner.pullingDown && !owner.pullingUp) {
                        break;
                    }

                    int deltaY = y - owner.startY;
                    // A 6 px dead zone filters jitter: a delta of 5 is ignored, and 7 is handled.
                    if (deltaY >= -6 && deltaY <= 6) {
                        break;
                    }

                    if (deltaY > 0 && owner.pullingDown
                            && (owner.state == 0
                            || owner.state == 3 || owner.state == 5)) {
                        owner.onPullDown(deltaY);
                        handled = true;
                    } else if (deltaY < 0 && owner.pullingUp && (owner.state == 0 || owner.state == 4 || owner.state == 6)) {
                        owner.onPullUp(-deltaY);
                        handled = true;
                    }
                }
        }

        // True only when a pull was applied, which consumes the move so that the scroll view does
        // not scroll as well.
        return handled;
    }
}
