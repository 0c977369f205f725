/*
 * A FrameLayout that shows each touch event to its listener before normal dispatch, so positions
 * are recorded even when a child consumes the event; dispatch itself is unchanged.
 */
package com.meishu.sdk.core.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchAdContainer extends FrameLayout {

    private TouchPositionListener touchPositionListener;

    public TouchAdContainer(Context context) {
        super(context);
    }

    public void setTouchPositionListener(TouchPositionListener touchPositionListener) {
        this.touchPositionListener = touchPositionListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchPositionListener != null) {
            touchPositionListener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
