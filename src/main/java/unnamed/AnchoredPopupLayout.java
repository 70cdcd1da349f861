/*
 * A view group that fills its host and places one inflated content view, plus optional arrow
 * views, next to an anchor rectangle given in screen coordinates. setContentLayout must run first:
 * it inflates the content and arrows and reads the insets from the content's PopupLayoutParams.
 * During measure, PopupPositioner converts the anchor into local coordinates and measures the
 * children. onMeasure then picks a side and bounds, and onLayout uses them to place the arrow and
 * the content. show adds the view to a host, or to its own panel window when a window token is
 * attached, and dismissPopup removes it, optionally after a scale animation. A global layout
 * listener re-reads the anchor and requests layout whenever it moves.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Popup with position anchored to an arbitrary screen rectangle.
 */
public class AnchoredPopupLayout extends ViewGroup implements PopupHost {
    /**
     * Last anchor rectangle in screen coordinates; updateAnchorRect refreshes it and requests
     * layout only when it changes.
     */
    protected final Rect anchorRect = new Rect();
    /**
     * Source of the anchor rectangle; setting it to null makes the global layout listener added by
     * setAnchor unregister itself.
     */
    protected AnchorProvider anchor;
    /**
     * Side chosen by the last onMeasure; onLayout reads it to stack the arrow and the content.
     */
    private AnchorSide position = AnchorSide.NONE;
    /**
     * Root of the panel window created by show when a window token is set; detach removes it
     * again.
     */
    private ViewGroup hostFrame;
    /**
     * Guards show and dismissPopup so each does its work only once per show/dismiss cycle.
     */
    private boolean shown;
    private boolean outsideTouchable;
    /**
     * When true, show defers a scale-in to onMeasure, and dismissPopup detaches only after a
     * scale-out ends.
     */
    public boolean animated;
    public DismissListener dismissListener;
    public OnShowListener onShowListener;
    /**
     * Passed to the PopupPositioner layout methods: true shrinks a popup that overflows the
     * layout, false shifts it back inside.
     */
    public boolean clipped = true;
    /**
     * When set, onMeasure uses this side instead of choosing one by available space.
     */
    public AnchorSide preferredPosition;
    /**
     * Popup rectangle from onMeasure, in coordinates inside this view's padding.
     */
    protected Rect popupBounds = new Rect();
    /**
     * Only the left and right gravity bits are read, by PopupPositioner.positionHorizontally.
     */
    public int gravity;

    protected PopupPositioner positioner = new PopupPositioner(this);

    private boolean arrowEnabled = true;
    /**
     * Arrow for the chosen side, either arrowAbove or arrowBelow, or null when the side is NONE.
     */
    protected View arrow;
    protected View arrowAbove;
    protected View arrowBelow;
    protected View contentView;
    /**
     * Space kept free on each horizontal side; copied from the content's layout params.
     */
    protected int horizontalMargin;
    /**
     * Insets set by setContentLayout: the side insets keep the arrow away from the content's
     * edges, and the top and bottom insets are how far the arrow overlaps the content.
     */
    private int leftInset;
    int topInset;
    private int rightInset;
    int bottomInset;
    private Rect touchRect = new Rect();


    /**
     * Set by show and consumed by the next onMeasure, which starts the scale-in once the bounds
     * are known.
     */
    private boolean animateOnLayout;
    /**
     * Running dismiss animation; show cancels it before showing again.
     */
    Animator currentAnimator;
    /**
     * Run once by detach after the view is removed, then cleared.
     */
    public Runnable pendingDismiss;
    /**
     * If non-null when show runs, the popup gets its own panel window attached to this token.
     */
    public IBinder windowToken;
    OnBackKeyListener backKeyListener;

    public AnchoredPopupLayout(Context context) {
        super(context);
        // Clicks that reach this view itself, rather than being consumed by the content, dismiss
        // the popup.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnchoredPopupLayout.this.dismissPopup();
            }
        });
    }

    /**
     * MATCH_PARENT (-1) becomes an EXACTLY spec of the full size (1073741824 is
     * MeasureSpec.EXACTLY). Any other dimension goes through getChildMeasureSpec against a parent
     * spec of the given size and mode, with no padding.
     */
    private static int makeChildMeasureSpec(int mode, int size, int childDimension) {
        return childDimension == -1 ? View.MeasureSpec.makeMeasureSpec(size, 1073741824)
                : getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(size, mode), 0, childDimension);
    }

    public void onContentInflated() {
    }

    /**
     * Integer.MAX_VALUE is the PopupLayoutParams default for an unset inset. In that case the
     * content's padding is used if clipToWindow is set, and 0 otherwise. Example: unset top inset,
     * padding 12, clipToWindow true gives 12.
     */
    private static int resolveSize(int dipValue, int attrValue, boolean clipToWindow) {
        int resolvedValue;
        if (dipValue != Integer.MAX_VALUE) {
            resolvedValue = dipValue;
        } else if (clipToWindow) {
            resolvedValue = attrValue;
        } else {
            resolvedValue = 0;
        }
        return resolvedValue;
    }

    public static Rect getScreenRect(View view) {
        int[] coords = new int[2];
        view.getLocationOnScreen(coords);
        return new Rect(coords[0], coords[1], coords[0] + view.getWidth(), coords[1] + view.getHeight());
    }

    /**
     * Id 0 means no arrow. An arrow is inserted at index 1, after the content at index 0, so it
     * draws over the content. It starts invisible until onMeasure selects it.
     */
    private View inflateArrow(int arrowId) {
        View arrow;
        if (arrowId == 0) {
            arrow = null;
        } else {
            arrow = LayoutInflater.from(getContext()).inflate(arrowId, (ViewGroup) this, false);
            addView(arrow, 1);
            arrow.setVisibility(View.INVISIBLE);
        }
        return arrow;
    }

    /**
     * Only the selected arrow is shown; the other one stays invisible but still takes part in
     * layout.
     */
    private void updateArrowVisibility() {
        if (this.arrowAbove != null) {
            View view = this.arrowAbove;
            boolean visible = arrowEnabled && arrow == arrowAbove;
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        if (this.arrowBelow != null) {
            View belowView = this.arrowBelow;
            boolean belowVisible = arrowEnabled && arrow == arrowBelow;
            belowView.setVisibility(belowVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Each axis's mode and size form the parent spec, which is combined with the child's own
     * layout-param dimension.
     */
    static void measureChild(View child, int widthMode, int widthSize, int heightMode, int heightSize) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        child.measure(makeChildMeasureSpec(widthMode, widthSize, layoutParams.width),
                makeChildMeasureSpec(heightMode, heightSize, layoutParams.height));
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // setContentLayout casts the content's params to this type, so only PopupLayoutParams are
        // accepted.
        return p instanceof PopupLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PopupLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new PopupLayoutParams(getContext(), null);
    }

    /**
     * Must run before the popup is measured, because onMeasure and PopupPositioner use contentView
     * without null checks. onContentInflated runs last so subclasses can look up views inside the
     * content.
     */
    public final void setContentLayout(int layoutId) {
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, (ViewGroup) this, false);
        addView(contentView, 0);
        PopupLayoutParams layoutParams = (PopupLayoutParams) contentView.getLayoutParams();
        horizontalMargin = layoutParams.margin;
        this.arrowAbove = inflateArrow(layoutParams.arrowAboveId);
        this.arrowBelow = inflateArrow(layoutParams.arrowBelowId);
        this.leftInset = resolveSize(layoutParams.leftInsetValue, contentView.getPaddingLeft(), layoutParams.clipToWindow);
        this.topInset = resolveSize(layoutParams.topInsetValue, contentView.getPaddingTop(), layoutParams.clipToWindow);
        this.rightInset = resolveSize(layoutParams.rightInsetValue, contentView.getPaddingRight(), layoutParams.clipToWindow);
        this.bottomInset = resolveSize(layoutParams.bottomInsetValue, contentView.getPaddingBottom(), layoutParams.clipToWindow);
        onContentInflated();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AnchorSide resolvedPosition;
        Rect rect;
        // Takes the whole size the parent offers; the popup itself is placed inside the padding.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int widthSize = (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
        int heightSize = (getMeasuredHeight() - getPaddingTop()) - getPaddingBottom();
        // Must run first: it fills visibleRect, the content size and the arrow heights that the
        // side checks below read.
        this.positioner.measure(widthSize, heightSize);
        PopupPositioner pos = this.positioner;
        if (this.preferredPosition != null) {
            resolvedPosition = this.preferredPosition;
        } else {
            // BELOW is tried first, then ABOVE, else NONE. getAvailableSpace is the room from the
            // layout top down to the anchor top, or down to the anchor bottom when there is no
            // arrowBelow, so BELOW puts the popup over the anchor with the arrow under the
            // content.
            boolean canFitBelow = pos.getPopupHeight(AnchorSide.BELOW) <= pos.getAvailableSpace();
            if (canFitBelow) {
                resolvedPosition = AnchorSide.BELOW;
            } else if (pos.fitsAbove()) {
                resolvedPosition = AnchorSide.ABOVE;
            } else if (pos.fitsInside()) {
                resolvedPosition = AnchorSide.NONE;
            } else {
                resolvedPosition = AnchorSide.NONE;
            }
        }
        // The padding of the view with id background lets horizontal and vertical alignment be
        // offset by that drawable's padding.
        View backgroundView = findViewById(R.id.background);
        Rect backPadding = new Rect();
        if (backgroundView != null) {
            backgroundView.getBackground().getPadding(backPadding);
        }
        // BELOW puts the arrow under the content, so the popup is placed over the anchor via
        // layoutAbove; ABOVE uses layoutBelow to place it under the anchor.
        if (resolvedPosition == AnchorSide.BELOW) {
            rect = pos.layoutAbove(clipped, resolvedPosition, backPadding);
        } else if (resolvedPosition == AnchorSide.ABOVE) {
            rect = pos.layoutBelow(clipped, resolvedPosition, backPadding);
        } else if (pos.fitsInside()) {
            rect = new Rect();
            pos.positionHorizontally(rect, backPadding);
            int popupHeight = pos.getPopupHeight(resolvedPosition);
            int top = pos.visibleRect.top + ((pos.visibleRect.height() - popupHeight) / 2);
            rect.top = top;
            rect.bottom = top + popupHeight;
        } else {
            // The popup goes under the anchor if fitsAbove holds or the room from
            // getAvailableSpaceAbove is at least that of getAvailableSpace; otherwise it goes over
            // the anchor.
            rect = pos.fitsAbove() || pos.getAvailableSpaceAbove() >= pos.getAvailableSpace() ? pos.layoutBelow(clipped, resolvedPosition, backPadding) : pos.layoutAbove(clipped, resolvedPosition, backPadding);
        }
        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;
        this.position = resolvedPosition;
        this.popupBounds.left = left;
        this.popupBounds.top = top;
        this.popupBounds.right = right;
        this.popupBounds.bottom = bottom;
        // padding becomes the inset by which the chosen arrow overlaps the content.
        int padding = 0;
        if (this.position == AnchorSide.ABOVE) {
            this.arrow = this.arrowAbove;
            padding = this.topInset;
        } else if (this.position == AnchorSide.BELOW) {
            this.arrow = this.arrowBelow;
            padding = this.bottomInset;
        } else {
            this.arrow = null;
        }
        int boundsHeight = this.popupBounds.height();
        if (this.arrow != null) {
            // Content height is the bounds height minus the arrow plus the overlap: bounds 200,
            // arrow 20 and inset 8 give 188, which matches getPopupHeight. The next step clamps
            // tiny bounds at zero.
            boundsHeight -= this.arrow.getMeasuredHeight() - padding;
        }
        int contentHeight = Math.max(boundsHeight, 0);
        updateArrowVisibility();
        // Content is forced to exactly the bounds width and the derived height.
        this.contentView.measure(View.MeasureSpec.makeMeasureSpec(this.popupBounds.width(), 1073741824), View.MeasureSpec.makeMeasureSpec(contentHeight, 1073741824));
        if (this.arrow != null) {
            // The arrow is measured AT_MOST (Integer.MIN_VALUE is MeasureSpec.AT_MOST) within the
            // content width minus both side insets.
            measureChild(this.arrow, Integer.MIN_VALUE,
                    this.contentView.getMeasuredWidth() - this.leftInset - this.rightInset,
                    Integer.MIN_VALUE, this.contentView.getMeasuredHeight());
        }
        if (this.animateOnLayout) {
            this.animateOnLayout = false;
            // Pivot corner depends on which edges of the popup lie closer to the anchor.
            boolean nearRight = Math.abs(this.popupBounds.right - this.positioner.visibleRect.right) >= Math.abs(this.positioner.visibleRect.left - this.popupBounds.left);
            boolean nearBottom = Math.abs(this.popupBounds.bottom - this.positioner.visibleRect.bottom) >= Math.abs(this.positioner.visibleRect.top - this.popupBounds.top);
            // Example: for a popup under the anchor, its bottom is far from the anchor bottom and
            // its top is near the anchor, so nearBottom is true and a top pivot is used.
            int pivotPosition = nearBottom ? (nearRight ? PivotPosition.TOP_RIGHT : PivotPosition.TOP_LEFT) : nearRight ? PivotPosition.BOTTOM_RIGHT : PivotPosition.BOTTOM_LEFT;
            Animator animator = ScaleAnimations.scaleIn(contentView, pivotPosition);
            animator.start();
            // show hid the view so nothing is drawn before bounds exist; it appears as the
            // scale-in starts.
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // ABOVE puts the arrow at the top, with the content starting topInset above the arrow's
        // bottom. BELOW mirrors this at the bottom, and NONE fills the bounds. Each child is
        // offset by this view's padding because popupBounds exclude it.
        int arrowBottom = 0;
        int arrowTop;
        int contentTop;
        int contentBottom;
        if (this.position == AnchorSide.ABOVE) {
            arrowTop = this.popupBounds.top;
            arrowBottom = getArrowHeight() + arrowTop;
            contentTop = arrowBottom - this.topInset;
            contentBottom = this.popupBounds.bottom;
        } else if (this.position == AnchorSide.BELOW) {
            arrowBottom = this.popupBounds.bottom;
            arrowTop = arrowBottom - getArrowHeight();
            contentTop = this.popupBounds.top;
            contentBottom = this.bottomInset + arrowTop;
        } else {
            contentTop = this.popupBounds.top;
            contentBottom = this.popupBounds.bottom;
            arrowTop = 0;
        }
        int left = this.popupBounds.left;
        int right = this.popupBounds.right;
        if (this.arrow != null) {
            // Center the arrow on the anchor, kept within the content's insets.
            int arrowLeft = Math.min(Math.max(this.positioner.visibleRect.left + (this.positioner.visibleRect.width() - getArrowWidth()) / 2,
                    this.leftInset + left), right - this.rightInset - getArrowWidth());
            // Example: anchor left 100 and width 40 with a 20-wide arrow gives 110. With left 0,
            // right 300 and side insets of 8, the arrow stays at 110. An anchor at left 0 with
            // width 10 would give -5, which is raised to 8.
            int arrowRight = getArrowWidth() + arrowLeft;
            this.arrow.layout(arrowLeft + getPaddingLeft(), arrowTop + getPaddingTop(),
                    arrowRight + getPaddingLeft(), arrowBottom + getPaddingTop());
        }
        this.contentView.layout(getPaddingLeft() + left, contentTop + getPaddingTop(),
                getPaddingLeft() + right, contentBottom + getPaddingTop());
    }

    private int getArrowWidth() {
        if (arrow != null) {
            return arrow.getMeasuredWidth();
        }
        return 0;
    }

    private int getArrowHeight() {
        if (arrow != null) {
            return arrow.getMeasuredHeight();
        }
        return 0;
    }

    public final View getContentView() {
        return contentView;
    }

    /**
     * Must be called before show to get a separate panel window; the listener receives that
     * window's key events.
     */
    public final void attachToken(IBinder token, OnBackKeyListener listener) {
        this.windowToken = token;
        this.backKeyListener = listener;
    }

    @Override
    public void show(ViewGroup host) {
        // Repeated calls while shown do nothing.
        if (!shown) {
            shown = true;
            // Cancelling ends a dismiss animation that is still running, and its end listener runs
            // detach, before the popup is added again.
            if (this.currentAnimator != null) {
                this.currentAnimator.cancel();
                this.currentAnimator = null;
            }
            setClickable(true);
            // The scale-in waits for onMeasure, when the popup bounds exist.
            this.animateOnLayout = animated;
            if (animated) {
                setVisibility(View.INVISIBLE);
                this.arrowEnabled = true;
                contentView.setVisibility(View.VISIBLE);
                updateArrowVisibility();
            }
            AppContext.getInstance().setPopupShown(this, true);
            if (windowToken != null) {
                // Panel window root that passes key events to backKeyListener.
                hostFrame = new FrameLayout(getContext()) {
                    private boolean keyDown;

                    @Override
                    public boolean dispatchKeyEvent(KeyEvent event) {
                        boolean processed;
                        // keyDown becomes true only after this window sees a fresh key press.
                        // Until then, for example for a release whose press happened before the
                        // window existed, events go to normal dispatch.
                        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                            this.keyDown = true;
                        }
                        if (!event.isCanceled() && this.keyDown && backKeyListener.onKey(event)) {
                            processed = true;
                        } else {
                            processed = super.dispatchKeyEvent(event);
                        }
                        return processed;
                    }
                };
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                // -1 is MATCH_PARENT, so the panel fills the screen, and the layout flags let it
                // extend past the normal window limits.
                params.height = -1;
                params.width = -1;
                params.format = PixelFormat.TRANSLUCENT;
                params.token = windowToken;
                params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).addView(hostFrame, params);
                // From here on, the panel root replaces the given host.
                host = hostFrame;
            }
            host.addView(this);
            if (onShowListener != null) {
                onShowListener.onShow();
            }
        }
    }

    @Override
    public final void dismiss() {
        dismissPopup();
    }

    /**
     * The listener runs before the state flips, and then DismissTask is posted. Without animation
     * the view is detached at once. With animation the arrows are hidden, clicks are turned off,
     * the content scales out around the same pivot rule as the scale-in, and detach runs when the
     * animation ends.
     */
    public void dismissPopup() {
        if (shown) {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            shown = false;
            animateOnLayout = false;
            AppContext.getInstance().setPopupShown(this, false);
            EventBus.post(new DismissTask(this));
            if (!animated) {
                detach();
            } else {
                if (arrowAbove != null) {
                    arrowAbove.setVisibility(View.INVISIBLE);
                }
                if (arrowBelow != null) {
                    arrowBelow.setVisibility(View.INVISIBLE);
                }
                setClickable(false);
                boolean nearRight = Math.abs(this.popupBounds.right - this.positioner.visibleRect.right) >= Math.abs(this.positioner.visibleRect.left - this.popupBounds.left);
                boolean nearBottom = Math.abs(this.popupBounds.bottom - this.positioner.visibleRect.bottom) >= Math.abs(this.positioner.visibleRect.top - this.popupBounds.top);
                int pivotPosition = nearBottom ? (nearRight ? PivotPosition.TOP_RIGHT : PivotPosition.TOP_LEFT) : nearRight ? PivotPosition.BOTTOM_RIGHT : PivotPosition.BOTTOM_LEFT;
                currentAnimator = ScaleAnimations.scaleOut(contentView, pivotPosition);
                currentAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (arrowAbove != null) {
                            arrowAbove.setVisibility(View.VISIBLE);
                        }
                        if (arrowBelow != null) {
                            arrowBelow.setVisibility(View.VISIBLE);
                        }
                        currentAnimator = null;
                        detach();
                    }
                });
                this.currentAnimator.start();
            }
        }
    }

    /**
     * Clearing the anchor makes the listener from setAnchor unregister on the next layout pass.
     * The panel window is removed only when the view still had a parent.
     */
    private void detach() {
        ViewParent parent = getParent();
        anchor = null;
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
            if (hostFrame != null) {
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(hostFrame);
                hostFrame = null;
            }
        }
        if (pendingDismiss != null) {
            pendingDismiss.run();
            pendingDismiss = null;
        }
    }

    protected final Rect getAnchorRect() {
        return this.anchorRect;
    }

    public final void setAnchor(AnchorProvider provider) {
        this.anchor = provider;
        // Each call adds another global layout listener, and each one removes itself once it sees
        // a null anchor. The observer is remembered so it can be removed from the same one later;
        // if that observer is dead, the current one is used instead.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private ViewTreeObserver observer;

            @Override
            public void onGlobalLayout() {
                if (anchor == null) {
                    ViewTreeObserver target = observer != null && observer.isAlive() ? observer : getViewTreeObserver();
                    target.removeGlobalOnLayoutListener(this);
                    observer = null;
                } else {
                    observer = getViewTreeObserver();
                    updateAnchorRect();
                }
            }
        });
        // Reads the provider at once, so it must be non-null.
        updateAnchorRect();
    }

    public final void setAnchorView(View view) {
        // The anchor follows the view's current screen bounds and is re-read on every global
        // layout.
        setAnchor(new AnchorProvider() {
            @Override
            public Rect getRect() {
                return getScreenRect(view);
            }
        });
    }

    private void updateAnchorRect() {
        Rect rect = this.anchor.getRect();
        // Layout is requested only on change; otherwise every global layout would request another
        // layout, without end.
        if (!this.anchorRect.equals(rect)) {
            this.anchorRect.set(rect);
            requestLayout();
        }
    }

    public final void clearAnchor() {
        // The listener from setAnchor unregisters itself on the next global layout.
        this.anchor = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When outsideTouchable is set, a down event outside the content's hit rectangle dismisses
        // the popup and is not consumed; other touches get normal click handling.
        if (outsideTouchable && event.getAction() == MotionEvent.ACTION_DOWN) {
            this.contentView.getHitRect(touchRect);
            if (!touchRect.contains((int) event.getX(), (int) event.getY())) {
                dismissPopup();
                return false;
            }
        }
        return super.onTouchEvent(event);
    }
}
