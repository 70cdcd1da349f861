/*
 * A toolbar entry bound to the sub-view whose id is its layout id, found inside the view passed to
 * bind. It styles a label, an icon and the background. It can hand an icon button and content area
 * to a ToolbarItemState and pair with a secondaryItem bound in the same container. bind must run
 * before the view methods, which dereference rootView or the cached label layout, and release
 * drops the view references. show and hide flip selected and cross-fade between this item's root
 * and the secondary's, while setActive drives private mode, activation and background color
 * through refreshState.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.opera.android.custom_views.PrivateLinearLayout;
import com.opera.android.custom_views.StylingImageButton;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;

public class ToolbarItem2 {
    /**
     * When true, bind sets a fixed image on an image view inside the label layout.
     */
    public boolean showIcon;
    /**
     * While true, getPopup reads the secondary item's state instead of this item's.
     */
    public boolean selected;
    public ToolbarItem2 secondaryItem;
    private static final String TAG = ToolbarItem2.class.getSimpleName();
    private StylingImageButton iconButton;
    private PrivateLinearLayout labelLayout;
    private FadeAnimators animators;
    private final int labelRes;
    private boolean labelVisible = true;
    private boolean active;
    private View rootView;
    private Resources resources;
    private StylingImageButton arrowButton;
    private int animDuration;
    /**
     * True when the root view has its own background at bind time; otherwise this item paints the
     * background itself and repaints it on style and active changes.
     */
    boolean hasBackground;
    public ToolbarItemState itemState;
    /**
     * -1 means unset. Any other value is applied by bind, and 0, which showIconAlways sets, clears
     * the icon.
     */
    private int iconResource = -1;
    private final View.OnClickListener clickListener;
    /**
     * Kept so that states created later by withAction or attachPopup receive the same delegate.
     */
    private ItemInflater callback;
    /**
     * Always true from the only constructor, so bind's click wiring depends on the layout id
     * alone.
     */
    private final boolean clickable;
    private final int layoutId;

    public final ToolbarItem2 showIconAlways() {
        iconResource = 0;
        return this;
    }

    final void bind(View rootView, LayoutInflater inflater) {
        // The item's own view is looked up inside the given view, which is also the view handed on
        // to secondaryItem.bind.
        this.rootView = rootView.findViewById(layoutId);
        resources = this.rootView.getResources();

        animDuration = resources.getInteger(R.integer.toolbar_fade_duration);

        if (labelRes != 0) {
            setLabelRes(labelRes);
        }

        if (DimensionUtils.isTablet()) {
            setBackgroundRes(R.drawable.toolbar_item_background_tablet);
        }

        // Only rootView's own background counts here, not the tablet background just set on the
        // label layout.
        hasBackground = this.rootView.getBackground() != null;
        if (!hasBackground) {
            updateBackground();
        }

        // The listener repaints the background whenever ViewStyler calls apply, unless the root
        // has a background of its own.
        ViewStyler.addListener(this.rootView, new ViewStyler(this.rootView) {
            @Override
            public final void apply(View foundView) {
                if (!hasBackground) {
                    updateBackground();
                }
            }
        });

        // In the secondary layout the icon and arrow are shown or hidden together, depending on
        // whether the icon view ends up with a drawable.
        if (isSecondaryLayout()) {
            ImageView iconView = getIconButton();
            if (arrowButton == null) {
                arrowButton = this.rootView.findViewById(2131755474);
            }
            ImageView arrow = arrowButton;
            setIconRes(0);
            setLabelVisible(labelVisible);

            if (iconResource != -1) {
                iconView.setImageResource(iconResource);
            }

            int visibility;
            if (iconView.getDrawable() == null) {
                visibility = View.GONE;
                iconView.setVisibility(visibility);
                arrow.setVisibility(visibility);
            } else {
                iconView.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.VISIBLE);
            }
        } else {
            if (iconResource != -1) {
                setIconRes(iconResource);
            }
            setLabelVisible(labelVisible);
        }

        if (showIcon) {
            StylingImageView imageView = getLabelLayout().findViewById(2131755465);
            imageView.setImageResource(2131297182);
        }

        // Since clickable is always true, this tests only the layout: primary items take clicks on
        // the whole label layout.
        if (clickable && !isSecondaryLayout()) {
            getLabelLayout().setOnClickListener(clickListener);
        } else {
            // The secondary layout takes clicks on its icon button and leaves the label inactive.
            if (clickable) {
                ImageView button = getIconButton();
                button.setOnClickListener(clickListener);
            }
            setLabelVisible(false);
            setIconRes(0);
            setBackgroundRes(0);
            setItemEnabled(false);
        }

        if (itemState != null) {
            // Passes the label's font metrics so the state can pad its own text views to the
            // label's text height.
            itemState.bind(this.rootView, inflater, getLabel().getPaint().getFontMetrics());
        }

        if (secondaryItem != null) {
            // The secondary item searches the same outer view for its own layout id.
            secondaryItem.bind(rootView, inflater);
        }

        // Runs last so that an active state set before bind reaches the views found above.
        refreshState();
    }

    private boolean isSecondaryLayout() {
        return layoutId == 2131755472;
    }

    private void setBackgroundRes(int id) {
        getLabelLayout().setBackgroundResource(id);
    }

    final void updateBackground() {
        int textColor;
        // Inactive items use ViewStyler's background color, active ones the toolbar_item_active
        // color.
        if (!active) {
            textColor = ViewStyler.getBackgroundColor();
        } else {
            textColor = ResourceUtils.getColor(rootView.getContext(), R.color.toolbar_item_active);
        }

        if (DimensionUtils.isTablet()) {
            float cornerRadius = rootView.getResources().getDimension(R.dimen.toolbar_item_corner_radius);
            // RoundRectShape reads x,y radius pairs clockwise from the top-left, so only the top
            // two corners are rounded.
            float[] outerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};
            RoundRectShape shape = new RoundRectShape(outerRadii, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            shapeDrawable.getPaint().setColor(textColor);
            rootView.setBackground(shapeDrawable);
        } else {
            rootView.setBackgroundColor(textColor);
        }
    }

    protected final StylingTextView getLabel() {
        return getLabelLayout().findViewById(2131755466);
    }

    private PrivateLinearLayout getLabelLayout() {
        // Cached after the first lookup until release clears it.
        if (labelLayout == null) {
            labelLayout = rootView.findViewById(2131755463);
        }
        return labelLayout;
    }

    /**
     * Resource 0 means no icon: the label's drawable is cleared instead of loaded.
     */
    private void setIconRes(int i) {
        Drawable iconDrawable;
        if (i == 0) {
            iconDrawable = null;
        } else {
            iconDrawable = ResourceUtils.getDrawable(rootView.getContext(), i);
        }

        setIcon(iconDrawable);
    }

    private void refreshState() {
        // Skipped until bind has looked up the label layout.
        if (labelLayout != null) {
            labelLayout.setPrivateMode(active);
            getLabel().setActivated(active);
        }

        if (itemState != null) {
            // The state's selected look follows active, not the selected field.
            itemState.setSelectedState(active);
        }

        if (rootView != null && !hasBackground) {
            updateBackground();
        }
    }

    public static ToolbarItem2 createPrimary(int labelResId, View.OnClickListener onClickListener) {
        return new ToolbarItem2(labelResId, onClickListener, 2131755459);
    }

    private ToolbarItem2(int labelResId, View.OnClickListener onClickListener, int layoutId) {
        labelRes = labelResId;
        clickListener = onClickListener;
        clickable = true;
        this.layoutId = layoutId;
    }

    public final void setLabelVisible(boolean visible) {
        View labelView = getLabelLayout().findViewById(2131755464);
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        labelView.setVisibility(visibility);
    }

    public final void setLabelRes(int id) {
        getLabel().setText(id);
    }

    public final void setIcon(Drawable drawable) {
        getLabel().setDrawables(drawable, null, true);
    }

    private ImageView getIconButton() {
        if (iconButton == null) {
            iconButton = rootView.findViewById(2131755473);
        }
        return iconButton;
    }

    /**
     * Without a state, a plain one with no icon and no click listener is created, so bind hides
     * its icon button.
     */
    public final ToolbarItem2 setDelegate(ItemInflater itemInflater) {
        callback = itemInflater;
        if (itemState == null) {
            itemState = ToolbarItemState.create(0, null);
        }
        itemState.delegate = itemInflater;
        return this;
    }

    /**
     * The first argument's root fades in and becomes clickable; the second's fades out and stops
     * taking clicks. show passes the secondary first, and hide passes it second. Both roots are
     * made visible for the animation.
     */
    private void crossFade(ToolbarItem2 itemToHide, ToolbarItem2 itemToShow) {
        // Listeners are detached before cancel, so cancelling the previous pair reports nothing to
        // them.
        if (animators != null) {
            animators.fadeIn.setAnimationListener(null);
            animators.fadeIn.cancel();
            animators.fadeOut.setAnimationListener(null);
            animators.fadeOut.cancel();
            animators = null;
        }

        View layoutToHide = itemToHide.rootView;
        View layoutToShow = itemToShow.rootView;

        if (itemToHide.itemState != null) {
            itemToHide.itemState.applyClickable(true);
        }
        if (itemToShow.itemState != null) {
            itemToShow.itemState.applyClickable(false);
        }

        AlphaAnimation fillLayout = new AlphaAnimation(0.0f, 1.0f);
        // The duration is read in bind, so crossFade needs this item to be bound.
        fillLayout.setDuration((long) animDuration);
        fillLayout.setAnimationListener(AnimationListeners.forFadeIn(layoutToHide));
        fillLayout.setInterpolator(AnimationCurves.FADE_IN_INTERPOLATOR);
        layoutToHide.setVisibility(View.VISIBLE);
        layoutToHide.startAnimation(fillLayout);

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration((long) animDuration);
        alpha.setAnimationListener(AnimationListeners.forFadeOut(layoutToShow));
        alpha.setInterpolator(AnimationCurves.FADE_OUT_INTERPOLATOR);
        layoutToShow.setVisibility(View.VISIBLE);
        layoutToShow.startAnimation(alpha);

        animators = new FadeAnimators(fillLayout, alpha, (byte) 0);
    }

    public final boolean togglePopup() {
        PopupItemState popupItem = getPopup();
        boolean hasPopup = popupItem != null;
        if (hasPopup) {
            popupItem.toggle();
        }
        return hasPopup;
    }

    /**
     * Returns null when the state in use is not a PopupItemState; while selected, secondaryItem
     * must be non-null.
     */
    public final PopupItemState getPopup() {
        if (selected) {
            if (!(secondaryItem.itemState instanceof PopupItemState)) {
                return null;
            }
            return (PopupItemState) secondaryItem.itemState;
        }
        if (!(itemState instanceof PopupItemState)) {
            return null;
        }
        return (PopupItemState) itemState;
    }

    /**
     * Differs from createPrimary only in the layout id that isSecondaryLayout checks.
     */
    public static ToolbarItem2 createSecondary(int i, View.OnClickListener onClickListener) {
        return new ToolbarItem2(i, onClickListener, 2131755472);
    }

    public final void setItemEnabled(boolean enabled) {
        getLabelLayout().setEnabled(enabled);
    }

    public final void setLabel(CharSequence text) {
        getLabel().setText(text);
    }

    /**
     * Clears the views of this item, its state and the secondary item so that a later bind looks
     * them up again. Clearing contentContainer lets the delegate inflate again.
     */
    public final void release() {
        rootView = null;

        if (itemState != null) {
            itemState.rootView = null;
            itemState.contentContainer = null;
            itemState.iconButton = null;
        }
        if (secondaryItem != null) {
            secondaryItem.release();
        }

        labelLayout = null;
        iconButton = null;

        arrowButton = null;
    }

    public final <V extends View> V findView(int id) {
        return rootView.findViewById(id);
    }

    public final void show() {
        // Repeated calls do nothing until hide; this item's own popup is dismissed before its root
        // fades out.
        if (!selected) {
            selected = true;

            if (itemState != null) {
                itemState.tryDismiss();
            }

            crossFade(secondaryItem, this);
        }
    }

    public final View findChildView(int id) {
        ToolbarItemState state = itemState;
        // Returns null until the state's bind has found a content container; itemState must be
        // set.
        if (state.contentContainer != null) {
            return state.contentContainer.findViewById(id);
        }
        return null;
    }

    /**
     * The id must resolve to a view, since there is no null check; disabling also takes it out of
     * layout with GONE.
     */
    public final void setChildEnabled(int id, boolean enabled) {
        View view = findChildView(id);
        view.setEnabled(enabled);
        view.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public final void hide() {
        if (selected) {
            selected = false;

            // secondaryItem must be set; its popup is dismissed before its root fades out.
            if (secondaryItem.itemState != null) {
                secondaryItem.itemState.tryDismiss();
            }

            crossFade(this, secondaryItem);
        }
    }

    /**
     * Replaces any existing state, popup states included, and carries over the stored delegate.
     */
    public final ToolbarItem2 withAction(int i, View.OnClickListener onClickListener) {
        ToolbarItemState state = ToolbarItemState.create(i, onClickListener);
        state.delegate = callback;
        itemState = state;
        return this;
    }

    public final void setActive(boolean newActive) {
        // An unchanged value skips refreshState.
        if (active != newActive) {
            active = newActive;
            refreshState();
        }
    }

    /**
     * Replaces the state with a popup state whose icon button toggles the popup, and returns that
     * state's PopupMenuBuilder.
     */
    public final PopupMenuBuilder attachPopup(Context context, CheckablePopupListener checkablePopupListener) {
        PopupItemState popupItem = ToolbarItemState.createPopup(context, checkablePopupListener);
        itemState = popupItem;
        itemState.delegate = callback;
        return popupItem.popup;
    }

    /**
     * Returns true only when a popup state exists and its popup was open.
     */
    public final boolean dismissPopup() {
        PopupItemState popupItem = getPopup();
        boolean hasPopup = popupItem != null;
        if (hasPopup) {
            boolean dismissed = popupItem.tryDismiss();
            return dismissed;
        }
        return hasPopup;
    }
}
