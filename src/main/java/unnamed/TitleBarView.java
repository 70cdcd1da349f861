/*
 * View used as the embedded title bar. It takes the full width offered by its parent and the
 * owner's titleBarHeight, ignoring the height spec.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.opera.android.custom_views.StylingView;

final class TitleBarView extends StylingView {
	final EmbeddedTitleWebView owner;


	public TitleBarView(EmbeddedTitleWebView embeddedTitleWebView, Context context) {
        super(context);
        owner = embeddedTitleWebView;
        this.setBackground(ResourceUtils.getDrawable(context, R.drawable.omfa_drag_window_icon_selector));
    }

	@Override
	public final void onMeasure(int widthSpec, int heightSpec) {
		this.setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), this.owner.titleBarHeight);
	}
}
