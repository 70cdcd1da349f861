/*
 * A small play/pause toggle over the player that stays hidden until playback starts. Bus events
 * set its checked state: play and reset events check it, hide events uncheck it. Touches on both
 * the button and the overlay around it go to onTouch, which on finger-up pauses a running player
 * or resumes a paused one.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class ToggleButtonView extends OverlayView implements View.OnTouchListener {
    final ToggleButton toggleButton;

    private final PlayerStartListener showListener = new PlayerStartListener() {
        @Override
        public void onEvent(PlayerEvent event) {
            setVisibility(View.VISIBLE);
        }
    };

    private final ResetListener resetListener = new ResetListener() {
        @Override
        public void onEvent(PlayerEvent playerEvent) {
            toggleButton.setChecked(true);
        }
    };

    private final HideListener hideListener = new HideListener() {
        @Override
        public void onEvent(PlayerEvent playerEvent) {
            toggleButton.setChecked(false);
        }
    };

    private final PlayListener playListener = new PlayListener() {
        @Override
        public void onEvent(PlayerEvent playerEvent) {
            toggleButton.setChecked(true);
        }
    };

	@Override
	protected final void attachToPlayer(final VideoPlayerView player) {
		// The same handler is on both views, so a tap anywhere in the overlay toggles playback.
		toggleButton.setOnTouchListener(this);
		setOnTouchListener(this);
        final PlayerEventBus eventBus = player.eventBus;
        eventBus.subscribe(showListener);
        eventBus.subscribe(playListener);
        eventBus.subscribe(resetListener);
        eventBus.subscribe(hideListener);
	}

	public ToggleButtonView(Context context) {
		// Chains through marker overloads whose arguments are ignored; the char constructor does
		// the setup.
		this(context, (byte) 0);
	}

	private ToggleButtonView(Context context, byte unused) {
		this(context, '\0');
	}

	private ToggleButtonView(Context context, char unused) {
		super(context, (byte) 0);
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        toggleButton = new ToggleButton(context);
        // Starts checked, the same state play and reset events set.
        toggleButton.setChecked(true);
        // A 25 dp square button, e.g. 75 pixels at density 3.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(25 * metrics.density), (int)(25 * metrics.density));

        // Stays hidden until the start event shows it.
        setVisibility(GONE);
        addView(toggleButton, layoutParams);
        // Being clickable lets the overlay keep receiving the gesture through ACTION_UP, the only
        // action onTouch acts on.
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		boolean isTouched = false;
		// Acting only on finger-up makes one tap toggle once.
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            VideoPlayerView player = this.getPlayer();
            // With no player the touch is not consumed.
            if (player != null) {
                if (player.getState() == PlayerEventType.PLAYING
                        || player.getState() == PlayerEventType.BUFFERING
                        || player.getState() == PlayerEventType.STARTED) {
                    // Only the pause path consumes the touch. Resuming returns false and lets the
                    // event carry on. Both are the user's, so the player keeps the pause until
                    // this resume.
                    isTouched = true;
                    player.pause(com.facebook.ads.ai.b);
                } else if (player.getState() == PlayerEventType.PAUSED) {
                    player.play(true);
                }
            }
        }
		return isTouched;
	}
}
