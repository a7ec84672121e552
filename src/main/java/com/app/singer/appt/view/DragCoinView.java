package com.app.singer.appt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮金币：手指拖动时跟随移动，轻点仍是点击
 */
public class DragCoinView extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean dragging;

    public DragCoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movement within the scaled touch slop still counts as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates keep the finger delta independent of the view's own movement.
                downX = event.getRawX();
                downY = event.getRawY();
                // Starting from the current translation makes each drag continue from where the
                // last one ended.
                startX = getTranslationX();
                startY = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once past the slop, the gesture stays a drag until the next down, even if the
                // finger returns.
                if (Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationX(startX + dx);
                    setTranslationY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Only a tap fires the click listener; a drag never does.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 金币已领取，隐藏
     */
    public void collect() {
        setVisibility(GONE);
    }
}
