/*
 * Per-item state for the icon button and content container that sit under the root view given to
 * bind. bind wires the click listener and icon, fills the container through the ItemInflater
 * delegate, pads its text views to the label's font, then reapplies the stored selected state.
 * ToolbarItem2 drives it through setSelectedState, applyClickable and tryDismiss, and clears its
 * view references on release.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageButton;

public class ToolbarItemState {
    StylingImageButton iconButton;
    ViewGroup contentContainer;
    protected final View.OnClickListener clickListener;
    private static final ClickableSetter clickableOn = new ClickableSetter(true, (byte) 0);
    private static final ClickableSetter clickableOff = new ClickableSetter(false, (byte) 0);
    ItemInflater delegate;
    private final int iconRes;
    private boolean selected;
    View rootView;

    /**
     * The base state has no popup, so there is nothing to dismiss; PopupItemState overrides this.
     */
    public boolean tryDismiss() {
        return false;
    }

    final void setSelectedState(boolean selected) {
        this.selected = selected;

        if (iconButton != null) {
            iconButton.setPrivateMode(selected);
        }
    }

    public final ImageView getIconButton() {
        if (iconButton == null) {
            iconButton = rootView.findViewById(2131755462);
        }
        return iconButton;
    }

    final void applyClickable(boolean enabled) {
        ClickableSetter setter;
        if (enabled) {
            setter = clickableOn;
        } else {
            setter = clickableOff;
        }

        if (contentContainer != null) {
            ViewUtils2.forEachView(contentContainer, setter);
        }
        if (iconButton != null) {
            ViewUtils2.forEachView(iconButton, setter);
        }
    }

    ToolbarItemState(View.OnClickListener onClickListener) {
        this(0, onClickListener);
    }

    private ToolbarItemState(int iconResId, View.OnClickListener onClickListener) {
        iconRes = iconResId;
        clickListener = onClickListener;
    }

    final void bind(View rootView, LayoutInflater inflater, Paint.FontMetrics metrics) {
        this.rootView = rootView;
        ImageView view = getIconButton();
        if (clickListener != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(clickListener);
            // Only positive resource ids set a drawable; otherwise the layout's own image stays.
            if (iconRes > 0) {
                view.setImageDrawable(ResourceUtils.getDrawable(this.rootView.getContext(), iconRes));
            }
        } else {
            view.setVisibility(View.GONE);
        }

        // The container is looked up only while null, so the delegate inflates content once per
        // binding, until ToolbarItem2.release clears the field.
        if (contentContainer == null) {
            contentContainer = this.rootView.findViewById(2131755461);
            if (contentContainer != null) {
                if (delegate != null) {
                    delegate.onInflate(contentContainer, inflater);
                }

                if (metrics != null) {
                    // FontMetrics ascent is negative, so this is the ascent's size minus the
                    // descent. Example: label ascent -20 and descent 5 give 15; a text view with
                    // -16 and 4 gives 12, so it gets 3 px of top padding and a bottom padding of
                    // 0. Text views whose text is as tall or taller are left unchanged.
                    int lineHeight = (int) (-metrics.ascent - metrics.descent);
                    // Pads each text view so that its text lines up with the label's text height.
                    ViewUtils2.forEachView(contentContainer, TextView.class, new Visitor() {
                        @Override
                        public final void accept(Object o) {
                            TextView foundView = (TextView) o;
                            Paint.FontMetrics fontMetrics = foundView.getPaint().getFontMetrics();
                            int textHeight = (int) (-fontMetrics.ascent - fontMetrics.descent);
                            float margin = lineHeight - textHeight;
                            if (margin > 0.0f) {
                                foundView.setPadding(foundView.getPaddingLeft(), (int) margin,
                                        foundView.getPaddingRight(), 0);
                            }
                        }
                    });
                }
            }
        }

        // Reapplies the selected state recorded before bind, since setSelectedState skipped the
        // icon button while it had not been found.
        setSelectedState(selected);
    }

    static ToolbarItemState create(int i, View.OnClickListener onClickListener) {
        return new ToolbarItemState(i, onClickListener);
    }

    static PopupItemState createPopup(Context context, CheckablePopupListener checkablePopupListener) {
        // The listener and the state refer to each other, so the listener is created first and
        // given the state afterwards.
        PopupClickListener popupClickListener = new PopupClickListener((byte) 0);
        PopupItemState popupItemState = new PopupItemState(context, checkablePopupListener, popupClickListener);
        popupClickListener.popup = popupItemState;
        return popupItemState;
    }
}
