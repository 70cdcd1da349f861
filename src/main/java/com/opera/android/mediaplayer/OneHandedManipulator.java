/*
 * A row of prev, center and next buttons that forwards taps to a PlayerCallbacks controller and
 * detects long presses on prev and next. Taps map center to onPause, prev to onStop and next to
 * onPlay; prev and next are wired once inflation finishes, the center only when setController
 * asks. onInterceptTouchEvent watches each gesture without taking it from the children, arming a
 * 500 ms timer on press that calls showControlButtons unless the finger leaves the button or lifts
 * first.
 */
package com.opera.android.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.opera.android.R;

import unnamed.PlayerCallbacks;
import unnamed.Views;

public class OneHandedManipulator extends LinearLayout {
    final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // With no controller every tap is ignored; other view ids fall through.
            switch (view.getId()) {
                case R.id.center_button:
                    if (controller != null) {
                        controller.onPause();
                    }
                    break;

                case R.id.prev_button:
                    if (controller != null) {
                        controller.onStop();
                    }
                    break;

                case R.id.next_button:
                    if (controller != null) {
                        controller.onPlay();
                    }
                    break;
            }
        }
    };

    public OneHandedManipulator(Context context) {
        super(context);
    }

    public OneHandedManipulator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneHandedManipulator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With interceptCenterButton false the center button's click listener is left as it was.
     */
    public final void setController(PlayerCallbacks controller, boolean interceptCenterButton) {
        this.controller = controller;
        if (interceptCenterButton) {
            findViewById(R.id.center_button).setOnClickListener(clickListener);
        }
    }

    public final void setPlayIcon(int resId) {
        // The center button must be an ImageView, or this cast throws ClassCastException.
        ImageView centerButton = (ImageView) findViewById(R.id.center_button);
        centerButton.setImageResource(resId);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.prev_button).setOnClickListener(clickListener);
        findViewById(R.id.next_button).setOnClickListener(clickListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only prev and next can start a long press; a press anywhere else leaves
                // pressedView null and arms no timer.
                pressedView = findTouchedButton(event);

                if (pressedView != null) {
                    postDelayed(longPressRunnable, 500);
                }

                break;

            case MotionEvent.ACTION_MOVE:
                // Sliding onto the other button or off both counts as leaving and cancels the
                // pending long press.
                if (pressedView != findTouchedButton(event)) {
                    pressedView = null;
                    removeCallbacks(longPressRunnable);
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Lifting or cancelling before 500 ms removes the timer, so a normal tap never
                // triggers the long press.
                removeCallbacks(longPressRunnable);
                break;
        }

        super.onInterceptTouchEvent(event);

        // Always false, so the children keep the whole gesture and their click listeners still
        // fire.
        return false;
    }

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public final void run() {
            // Reached only when the finger stayed on the same button for the full 500 ms.
            controller.showControlButtons();
            pressedView = null;
        }
    };

    private View findTouchedButton(MotionEvent event) {
        // Prev is tested before next, so it wins if both hold the point; the coordinates are the
        // event's, relative to this layout.
        View[] buttons = new View[]{findViewById(R.id.prev_button),
                findViewById(R.id.next_button)};
        for (View button : buttons) {
            if (Views.containsPoint(button, event.getX(), event.getY())) {
                return button;
            }
        }

        return null;
    }

    PlayerCallbacks controller;
    View pressedView;
}
