/*
 * Layout params read from the Popup_LayoutParams styleable: side margin, arrow layout ids, four
 * inset overrides and a clipToWindow flag.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout params for AnchoredPopupLayout.
 */
public final class PopupLayoutParams extends ViewGroup.LayoutParams {

    public int arrowAboveId;
    public int arrowBelowId;
    /**
     * Integer.MAX_VALUE marks an inset as unset; AnchoredPopupLayout then falls back to the
     * content's padding or to zero.
     */
    public int bottomInsetValue = Integer.MAX_VALUE;
    public boolean clipToWindow;
    public int leftInsetValue = Integer.MAX_VALUE;
    public int margin;
    public int rightInsetValue = Integer.MAX_VALUE;
    public int topInsetValue = Integer.MAX_VALUE;

    public PopupLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index 0 to 7. Arrow ids default to 0, meaning no arrow, and
        // insets default to the unset marker. The array is recycled after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Popup_LayoutParams);
        this.margin = a.getDimensionPixelSize(0, 0);
        this.arrowAboveId = a.getResourceId(1, 0);
        this.arrowBelowId = a.getResourceId(2, 0);
        this.leftInsetValue = a.getDimensionPixelSize(3, Integer.MAX_VALUE);
        this.topInsetValue = a.getDimensionPixelSize(4, Integer.MAX_VALUE);
        this.rightInsetValue = a.getDimensionPixelSize(5, Integer.MAX_VALUE);
        this.bottomInsetValue = a.getDimensionPixelSize(6, Integer.MAX_VALUE);
        this.clipToWindow = a.getBoolean(7, false);
        a.recycle();
    }
}
