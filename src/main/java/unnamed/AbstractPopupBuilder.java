/*
 * Builds a popup around a ListPopupLayout. The constructor creates the popup with a fixed content
 * layout and animation on, and wraps the caller's PopupClosedListener so it is told when the popup
 * closes. Subclasses add rows through setContent, and show anchors the popup to a view. The
 * builder is also the popup's key listener, so Menu and Back close it.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractPopupBuilder implements OnBackKeyListener {

    private boolean shown;

    protected final LayoutInflater inflater;

    protected final ListPopupLayout popup;

    public AbstractPopupBuilder(
            final Context context,
            final PopupClosedListener dismissListener) {
        this.inflater = LayoutInflater.from(context);

        popup = new ListPopupLayout(context);
        popup.animated = true;
        popup.setContentLayout(2130903120);
        popup.dismissListener = new PopupDismissAdapter(this, dismissListener);
    }

    public final AbstractPopupBuilder setMinWidth(final int minWidth) {
        popup.getListContainer().setMinimumWidth(minWidth);
        return this;
    }

    protected final void setContent(final View content) {
        popup.addItem(content);
    }

    public final void show(final View anchor, final int gravity) {
        shown = true;
        // The popup takes the anchor's window token, and this builder is registered with it so
        // that onKey receives the popup's key events.
        popup.attachToken(anchor.getWindowToken(), this);
        // The 8 dp offset is converted to pixels and the fraction is dropped by the int cast; for
        // example, 8 dp at density 2.0 gives 16.
        final OffsetViewBounds anchorBounds =
                new OffsetViewBounds(anchor, (int) DimensionUtils.dpToPx(8.0F), gravity);
        popup.setAnchor(anchorBounds);
        // START and END are resolved against the anchor's layout direction into LEFT or RIGHT, and
        // only the horizontal bits are kept; for example, END in a right-to-left layout becomes
        // LEFT.
        popup.gravity = Gravity.getAbsoluteGravity(
                anchorBounds.gravity,
                anchor.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        popup.preferredPosition = anchorBounds.top
                ? AnchorSide.ABOVE  // Open above anchor:
                : AnchorSide.BELOW; // Open below anchor:
    }

    @Override
    public boolean onKey(final KeyEvent event) {
        // Menu and Back both close the popup and report the key as consumed; any other key returns
        // false.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_BACK:
                popup.dismissPopup();
                return true;
            default:
                return false;
        }
    }

    public final AbstractPopupBuilder setWidth(final int width) {
        // The existing layout params are changed in place, so the content view must already have
        // params; setting them again triggers a new layout.
        View content = popup.getContentView();
        ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
        layoutParams.width = width;
        content.setLayoutParams(layoutParams);
        return this;
    }

    public final AbstractPopupBuilder disableDismissOnTouch() {
        popup.clipped = false;
        return this;
    }

    public final ListPopupLayout getPopup() {
        return popup;
    }
}
