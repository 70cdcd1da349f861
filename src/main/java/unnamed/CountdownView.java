/*
 * Shows a countdown over the player that counts down whole seconds of playback. At zero it
 * switches to a final text, and from then on a click on the label replays the video. Each
 * TickEvent recomputes the remaining count from the player position. The finished flag, set once,
 * stops later updates and gates the click handler. Neither ticks nor clicks do anything until
 * attachToPlayer has run.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CountdownView extends OverlayView {
    final int seconds;
    final String prefix;
    final String finalText;
    /**
     * Shared by the tick listener and the click listener: it flips to true once, and after that
     * ticks are ignored and clicks replay.
     */
    final AtomicBoolean finished;
	final CountdownLabel label;

    private final PlayerBusListener<TickEvent> tickListener = new PlayerBusListener<TickEvent>() {
        @Override
        public void onEvent(PlayerEvent event) {
            if (!finished.get()) {
                // Position is in milliseconds, and integer division floors it to whole seconds.
                // For example, seconds 5 at position 2300 ms gives 5 - 2 = 3, shown as "prefix 3".
                int currentTime = seconds - (getPlayer().getCurrentPosition() / 1000);
                if (currentTime > 0) {
                    label.setText(prefix + " " + currentTime);
                } else {
                    // At zero or below the final text is shown, and setting finished keeps later
                    // ticks from overwriting it.
                    label.setText(finalText);
                    finished.set(true);
                }
            }
        }

        @Override
        public Class<TickEvent> getEventType() {
            return TickEvent.class;
        }
    };

    @Override
    public final void attachToPlayer(final VideoPlayerView player) {
        player.eventBus.subscribe(tickListener);
		label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clicks before the countdown reaches zero are ignored.
				if (finished.get()) {
					player.replay();
				}
			}
		});
    }

	public CountdownView(Context context, int seconds, String prefix, String finalText) {
		super(context);
        this.seconds = seconds;
        this.prefix = prefix;
        this.finalText = finalText;
        this.finished = new AtomicBoolean(false);
        label = new CountdownLabel(context);
        // Shows the full count before the first tick arrives.
        label.setText(this.prefix + " " + seconds);
		addView(label, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}
}
