/*
 * The constructor builds the label, its density-scaled padding and the box paint. onDraw fills the
 * view's full current bounds with the box. attachToPlayer is what makes clicks work: before it
 * runs, the label has no click listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * A text label over a translucent black box. A click posts a PlayerClickEvent and then tries to act
 * on the url.
 */
public final class LabelOverlayView extends OverlayView {
	final String url;
	private final Context context;
	private final TextView label;
	private final Paint backgroundPaint;
	private final RectF bounds;
    final String appPackage;

	@Override
	protected final void attachToPlayer(final VideoPlayerView player) {
		label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The url is parsed on every click. The PlayerClickEvent goes out before the resolver
				// runs, whether or not a handler is found.
				Uri uri = Uri.parse(url);
				player.eventBus.post(new PlayerClickEvent(uri));
				// The resolver gets the app package and an empty map. A null result means the
				// click does nothing beyond the posted event.
				ActionHandler handler = ActionResolver.resolve(getContext(), appPackage, uri, new HashMap<>());
				if (handler != null) {
					handler.execute();
				}
			}
		});
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Bounds are refreshed on every draw so the box follows the view's current size.
		bounds.set(0.0F, 0.0F, getWidth(), getHeight());
		// Zero corner radii make this a plain rectangle.
		canvas.drawRoundRect(bounds, 0.0F, 0.0F, backgroundPaint);
		super.onDraw(canvas);
	}

	public LabelOverlayView(Context context, String url, String packageId, String message) {
		super(context);
		this.context = context;
		this.url = url;
        this.appPackage = packageId;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		label = new TextView(getContext());
		label.setTextColor(Color.LTGRAY);
		label.setTextSize(16.0F);
		// Padding is 6 dp left and right and 4 dp top and bottom; at density 2.0 that is 12 and 8
		// pixels.
		label.setPadding((int) (6.0F * metrics.density), (int) (4.0F * metrics.density),
				(int) (6.0F * metrics.density), (int) (4.0F * metrics.density));
		backgroundPaint = new Paint();
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(Color.BLACK);
		// An alpha of 178 out of 255 is about 70 percent opaque.
		backgroundPaint.setAlpha(178);
		bounds = new RectF();
		setBackgroundColor(Color.TRANSPARENT);
		label.setText(message);
		addView(label, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}
}
