/*
 * Layout parameters for a child of a relative layout that also carry four resource ids and two
 * flags read from the child's XML attributes.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class AnchorLayoutParams extends RelativeLayout.LayoutParams {
	public int backgroundResId;
	public int textResId;
	public boolean visible;
	public boolean enabled;
	public int hintResId;
	public int labelResId;

	public AnchorLayoutParams() {
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used here for both width and height.
		super(-2, -2);
	}

	public AnchorLayoutParams(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// The indexes 0 to 5 below follow the order of the styleable array. A missing resource id
		// reads as 0 and a missing flag reads as false.
		TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttributes.LayoutDirectionRelativeLayout_LayoutParams);
		this.backgroundResId = obtainStyledAttributes.getResourceId(0, 0);
		this.textResId = obtainStyledAttributes.getResourceId(1, 0);
		this.visible = obtainStyledAttributes.getBoolean(2, false);
		this.enabled = obtainStyledAttributes.getBoolean(3, false);
		this.hintResId = obtainStyledAttributes.getResourceId(4, 0);
		this.labelResId = obtainStyledAttributes.getResourceId(5, 0);
		// recycle hands the typed array back to the platform, so it must not be read after this
		// call.
		obtainStyledAttributes.recycle();
	}
}
