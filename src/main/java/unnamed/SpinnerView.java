/*
 * Shows a white indeterminate spinner, 40 dp square and centered in this overlay. attachToPlayer
 * makes it visible and subscribes it to the player's bus, and a buffering-end event hides it. This
 * class itself shows it again only through another attachToPlayer call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class SpinnerView extends OverlayView {
	private final ProgressBar spinner;

    private final PlayerBusListener<BufferingEndEvent> hideListener = new PlayerBusListener<BufferingEndEvent>() {
        @Override
        public void onEvent(PlayerEvent event) {
            setVisibility(View.GONE);
        }

        @Override
        public Class<BufferingEndEvent> getEventType() {
            return BufferingEndEvent.class;
        }
    };

    @Override
    protected final void attachToPlayer(VideoPlayerView player) {
		setVisibility(VISIBLE);
        player.eventBus.subscribe(hideListener);
    }

	public SpinnerView(Context context) {
		// The public constructor chains through the byte and char overloads, whose marker
		// arguments are ignored; the char one does all the setup.
		this(context, (byte) 0);
	}

	private SpinnerView(Context context, byte unused) {
		this(context, '\0');
	}

	private SpinnerView(Context context, char unused) {
		super(context, (byte) 0);
		// 40 dp in pixels, e.g. 120 at density 3.
		int spinnerSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40.0F, getResources().getDisplayMetrics());
		spinner = new ProgressBar(getContext());
		spinner.setIndeterminate(true);
        // SRC_IN tints the spinner's shape white while keeping its transparency.
        spinner.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		RelativeLayout.LayoutParams spinnerLayout =
                new RelativeLayout.LayoutParams(spinnerSize, spinnerSize);
		spinnerLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(spinner, spinnerLayout);
	}
}
