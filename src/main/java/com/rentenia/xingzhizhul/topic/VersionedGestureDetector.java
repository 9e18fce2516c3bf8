/*
 * Picks a touch gesture detector by API level and reports drag, fling and pinch-scale gestures to
 * one OnGestureListener. The detectors stack by inheritance. The single-touch base turns raw
 * coordinates into drags and flings. The multi-touch layer follows one active pointer and supplies
 * its coordinates to the base through getTouchX and getTouchY. The scale-aware layer also feeds
 * each event to a ScaleGestureDetector. The listener is set only by create, after construction, so
 * detectors should be built through create.
 */
package com.rentenia.xingzhizhul.topic;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class VersionedGestureDetector {
    static final String TAG = "VersionedGestureDetector";
    /**
     * Set by create; every detector layer reports through it.
     */
    OnGestureListener listener;

    public abstract boolean isInProgress();

    public abstract boolean onTouchEvent(MotionEvent paramMotionEvent);

    /**
     * Below API 5 it returns single touch only, below 8 multi-touch without scaling, and from 8 up
     * it adds pinch scaling.
     */
    public static VersionedGestureDetector create(Context paramContext,
                                                  OnGestureListener paramOnGestureListener) {
        VersionedGestureDetector detector = null;
        int i = Build.VERSION.SDK_INT;
        if (i < 5) {
            detector = new SingleTouchGestureDetector(paramContext);
        } else if (i < 8) {
            detector = new MultiTouchGestureDetector(paramContext);
        } else {
            detector = new ScaleAwareGestureDetector(paramContext);
        }
        detector.listener = paramOnGestureListener;
        return detector;
    }

    /**
     * onScale receives the scale factor and focus x/y. onFling receives the last x/y and the
     * negated x/y velocities. onDrag receives the movement since the last reported position.
     */
    public static abstract interface OnGestureListener {
        public abstract void onScale(float paramFloat1, float paramFloat2,
                                     float paramFloat3);

        public abstract void onFling(float paramFloat1, float paramFloat2,
                                     float paramFloat3, float paramFloat4);

        public abstract void onDrag(float paramFloat1, float paramFloat2);
    }

    /**
     * Its isInProgress reports only whether a pinch is running, not whether a drag is.
     */
    @TargetApi(8)
    private static class ScaleAwareGestureDetector extends
            VersionedGestureDetector.MultiTouchGestureDetector {
        private final ScaleGestureDetector scaleDetector;
        private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureListener(this);

        public ScaleAwareGestureDetector(Context paramContext) {
            super(paramContext);
            this.scaleDetector = new ScaleGestureDetector(paramContext,
                    this.scaleListener);
        }

        @Override
        public boolean isInProgress() {
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent paramMotionEvent) {
            // The scale detector sees each event first, and drag and fling handling still runs for
            // the same event.
            scaleDetector.onTouchEvent(paramMotionEvent);
            return super.onTouchEvent(paramMotionEvent);
        }
    }

    @TargetApi(5)
    private static class MultiTouchGestureDetector extends
            VersionedGestureDetector.SingleTouchGestureDetector {
        private static final int INVALID_POINTER = -1;
        /**
         * Index of the active pointer within the current event, refreshed before each event
         * reaches the base class.
         */
        private int activePointerIndex = 0;
        /**
         * -1 while no gesture is active.
         */
        private int activePointerId = -1;

        public MultiTouchGestureDetector(Context paramContext) {
            super(paramContext);
        }

        @Override
        float getTouchX(MotionEvent paramMotionEvent) {
            // If getX with the stored index throws, for example when findPointerIndex gave -1, the
            // primary pointer's position is used.
            try {
                return paramMotionEvent.getX(this.activePointerIndex);
            } catch (Exception localException) {
            }
            return paramMotionEvent.getX();
        }

        @Override
        float getTouchY(MotionEvent paramMotionEvent) {
            try {
                return paramMotionEvent.getY(this.activePointerIndex);
            } catch (Exception localException) {
            }
            return paramMotionEvent.getY();
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean onTouchEvent(MotionEvent paramMotionEvent) {
            // Masks off the pointer-index bits to get the bare action.
            switch (paramMotionEvent.getAction() & 0xFF) {
                case MotionEvent.ACTION_DOWN:
                    this.activePointerId = paramMotionEvent.getPointerId(0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.activePointerId = -1;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Index of the finger that lifted, taken from the action's pointer-index bits.
                    int i = (0xFF00 & paramMotionEvent.getAction()) >> 8;
                    if (paramMotionEvent.getPointerId(i) == this.activePointerId) {
                        // If the active finger lifted, the other of the first two pointers becomes
                        // active. The last position is reset to that pointer so the next drag
                        // delta does not jump.
                        int j = i == 0 ? 1 : 0;
                        this.activePointerId = paramMotionEvent
                                .getPointerId(j);
                        this.lastTouchX = paramMotionEvent.getX(j);
                        this.lastTouchY = paramMotionEvent.getY(j);
                    }
                    break;
            }
            int pointerId = this.activePointerId;
            // With no active pointer, pointer id 0 is looked up instead.
            if (pointerId == -1)
                pointerId = 0;
            // Must run before super.onTouchEvent, which reads coordinates through getTouchX and
            // getTouchY using this index.
            this.activePointerIndex = paramMotionEvent
                    .findPointerIndex(pointerId);
            return super.onTouchEvent(paramMotionEvent);
        }


    }

    private static class SingleTouchGestureDetector extends
            VersionedGestureDetector {
        /**
         * Both thresholds come from ViewConfiguration and are scaled for screen density.
         */
        final float minFlingVelocity;
        final float touchSlop;
        float lastTouchX;
        float lastTouchY;
        private boolean isDragging;
        /**
         * Obtained on ACTION_DOWN and recycled on up or cancel, so it is null outside a gesture.
         */
        private VelocityTracker velocityTracker;

        public SingleTouchGestureDetector(Context paramContext) {
            ViewConfiguration localViewConfiguration = ViewConfiguration
                    .get(paramContext);
            this.minFlingVelocity = localViewConfiguration
                    .getScaledMinimumFlingVelocity();
            this.touchSlop = localViewConfiguration.getScaledTouchSlop();
        }

        float getTouchX(MotionEvent paramMotionEvent) {
            return paramMotionEvent.getX();
        }

        float getTouchY(MotionEvent paramMotionEvent) {
            return paramMotionEvent.getY();
        }

        /**
         * A single-touch detector never scales.
         */
        @Override
        public boolean isInProgress() {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent paramMotionEvent) {
            // Switches on the raw action, so pointer down and up events carrying index bits match
            // no case.
            switch (paramMotionEvent.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    this.velocityTracker = VelocityTracker.obtain();
                    this.velocityTracker.addMovement(paramMotionEvent);
                    this.lastTouchX = getTouchX(paramMotionEvent);
                    this.lastTouchY = getTouchY(paramMotionEvent);
                    this.isDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float f = getTouchX(paramMotionEvent);
                    float i = getTouchY(paramMotionEvent);
                    float f1 = f - this.lastTouchX;
                    float f2 = i - this.lastTouchY;
                    if (!this.isDragging)
                        this.isDragging = (FloatMath.sqrt(f1 * f1 + f2 * f2) >= this.touchSlop);
                    if (this.isDragging) {
                        this.listener.onDrag(f1, f2);
                        // The last position updates only while dragging, so until a drag begins
                        // the slop is measured from the down point.
                        this.lastTouchX = f;
                        this.lastTouchY = i;
                        // Only moves during a drag are added to the tracker, so the velocity
                        // reflects the down event and the drag phase.
                        if (this.velocityTracker != null) {
                            this.velocityTracker
                                    .addMovement(paramMotionEvent);
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_UP:
                    if ((this.isDragging) && (this.velocityTracker != null)) {
                        this.lastTouchX = getTouchX(paramMotionEvent);
                        this.lastTouchY = getTouchY(paramMotionEvent);
                        this.velocityTracker.addMovement(paramMotionEvent);
                        // 1000 makes the velocities pixels per second.
                        this.velocityTracker.computeCurrentVelocity(1000);
                        float f = this.velocityTracker.getXVelocity();
                        float f1 = this.velocityTracker.getYVelocity();
                        // A fling needs the speed on either axis to reach the minimum fling
                        // velocity.
                        if (Math.max(Math.abs(f), Math.abs(f1)) >= this.minFlingVelocity) {
                            this.listener.onFling(this.lastTouchX,
                                    this.lastTouchY, -f, -f1);
                        }
                    }
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    break;

            }
            // Always consumes the event.
            return true;
        }


    }

    /**
     * Forwards each scale step to the outer listener. Returning true from onScaleBegin lets the
     * ScaleGestureDetector go on to report scale steps.
     */
    private static class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        final ScaleAwareGestureDetector detector;

        ScaleGestureListener(ScaleAwareGestureDetector detector) {
            this.detector = detector;
        }

        @Override
        public boolean onScale(ScaleGestureDetector d) {
            detector.listener.onScale(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector d) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector d) {
        }
    }
}
