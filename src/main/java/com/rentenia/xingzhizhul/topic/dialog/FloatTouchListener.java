package com.rentenia.xingzhizhul.topic.dialog;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

class FloatTouchListener implements View.OnTouchListener {
    final FloatService service;
    float[] touchPoint = { 0, 0 };

    FloatTouchListener(FloatService service) {
        this.service = service;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Forces top-left gravity so the x and y values passed to moveView are screen offsets.
        service.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint[0] = event.getX();
                touchPoint[1] = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // getRawX is pointer relative to whole screen
                // getX is pointer relative to floating view
                // so we need to shift x and y by touchpoint, because we want to move relative to view position, not pointer position
                service.moveView((int) (event.getRawX() - touchPoint[0]), (int)(event.getRawY() - touchPoint[1]));
                break;

        }
        // Consuming every event is needed to receive ACTION_MOVE after ACTION_DOWN.
        return true;
    }
}
