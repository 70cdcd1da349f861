package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.widget.TextView;

/**
 * CountdownView's label: light text on a translucent black box over the video, as
 * LabelOverlayView draws its own.
 */
public final class CountdownLabel extends TextView {
    public CountdownLabel(Context context) {
        super(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        setTextColor(Color.LTGRAY);
        setTextSize(16.0F);
        setPadding((int) (6.0F * metrics.density), (int) (4.0F * metrics.density),
                (int) (6.0F * metrics.density), (int) (4.0F * metrics.density));
        // 0xB2 of 0xFF is about 70% opacity.
        setBackgroundColor(0xB2000000);
    }
}
