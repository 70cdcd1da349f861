/*
 * Base for popups anchored to a view: it builds a list popup from a content layout, lets
 * subclasses add item views, and places the popup against an anchor. showAt records the anchor and
 * derives the popup's horizontal gravity and preferred side from the requested gravity. Menu and
 * back keys close the popup through onKey, and each dismissal is reported to the listener passed
 * at construction.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AnchoredPopup implements OnBackKeyListener {

    protected final LayoutInflater inflater;
    protected final ListPopupLayout popup;
    private boolean shown;

    public AnchoredPopup(Context context, final DismissListener listener) {
        this(context, listener, R.layout.anchored_popup);
    }

    public AnchoredPopup(Context context, final DismissListener listener, int style) {
        inflater = LayoutInflater.from(context);
        popup = new ListPopupLayout(context);
        popup.setContentLayout(style);
        // The popup gets its own DismissListener, which forwards each dismissal to the one passed
        // in.
        popup.dismissListener = new DismissListener() {
            @Override public final void onDismiss() {
                listener.onDismiss();
            }
        };
    }

    public final void show(View view, int gravity) {
        // The default gap to the anchor is 8 dp, converted to pixels for the current density.
        showAt(view, gravity, (int)DimensionUtils.dpToPx(8.0F));
    }

    public final void showAt(View view, int gravity, int offset) {
        shown = true;
        AnchoredPopupLayout popup = this.popup;
        popup.attachToken(view.getWindowToken(), this);
        PopupAnchor anchor = new PopupAnchor(view, offset, gravity);
        this.popup.setAnchor(anchor);
        // START/END are resolved against the anchor's layout direction, then masked with 7 (the
        // horizontal gravity bits), so only LEFT, RIGHT or horizontal center remain; for example,
        // END in a right-to-left layout becomes LEFT.
        popup.gravity = Gravity.getAbsoluteGravity(anchor.gravity, anchor.view.getLayoutDirection()) & 7;
        // 48 and 80 are Gravity.TOP and Gravity.BOTTOM. TOP is tested first, so a gravity holding
        // both prefers ABOVE, and one holding neither gets NONE.
        popup.preferredPosition = PopupAnchor.hasGravity(anchor.gravity, 48) ?
                AnchorSide.ABOVE : PopupAnchor.hasGravity(anchor.gravity, 80) ?
                AnchorSide.BELOW : AnchorSide.NONE;
    }

    /** Shows the popup over the browser (MainActivityEventHandler shows a SourceWrapper's popup). */
    public final void show() {
        EventBus.post(new SourceWrapper(popup));
    }

    public final void setListener(OnShowListener listener) {
        popup.onShowListener = listener;
    }

    public final void dismiss() {
        popup.dismissPopup();
    }

    /** A tap outside the list no longer dismisses it (the popup still takes the tap). */
    public final AnchoredPopup disableAutoDismiss() {
        popup.setOnClickListener(null);
        return this;
    }

    /**
     * Menu and back both close the popup and consume the key; any other key returns false so it
     * passes on.
     */
    @Override public boolean onKey(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_BACK:
                popup.dismiss();
                return true;
        }
        return false;
    }

    protected final void addView2(View view) {
        popup.addItem(view);
    }

    public final AnchoredPopup setMinimumWidth2(int minWidth) {
        popup.getListContainer().setMinimumWidth(minWidth);
        return this;
    }

    public final AnchoredPopup setWidth(int width) {
        View view = popup.getContentView();
        // The content view's existing params are changed and set again, so the new width applies
        // on the next layout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        return this;
    }

}
