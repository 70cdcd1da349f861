package unnamed;

import android.content.Context;
import android.view.View;

/** An empty spacer row: as wide as its list and value pixels tall. */
public final class SingleItemView extends View {
    int value;

    public SingleItemView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), value);
    }
}
