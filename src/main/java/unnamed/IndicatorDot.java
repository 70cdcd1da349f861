package unnamed;

import android.content.Context;
import android.view.View;

/**
 * One page dot of GridPagerIndicatorView; its drawable shows the selected state.
 */
public class IndicatorDot extends View {
    public IndicatorDot(Context context) {
        super(context);
        setBackgroundResource(R.drawable.indicator_dot);
    }
}
