/*
 * Computes popup geometry for AnchoredPopupLayout. measure must run first in each pass: it sets
 * the size limits, visibleRect (the anchor in the popup's local coordinates) and the measured
 * sizes of the content and arrows. The fit checks and layout methods read only those fields.
 * positionHorizontally sets left and right, and layoutBelow and layoutAbove add top and bottom and
 * keep the result inside the layout height.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class PopupPositioner {
    final AnchoredPopupLayout popup;
    public int aboveArrowHeight;
    public int belowArrowHeight;
    public int contentHeight;
    public int contentWidth;
    public int maxHeight;
    public int maxWidth;
    public Rect visibleRect;

    protected PopupPositioner(AnchoredPopupLayout popup) {
        this.popup = popup;
        this.visibleRect = new Rect();
    }

    public final boolean fitsAbove() {
        // getAvailableSpaceAbove is the room from the anchor bottom, or from its top when there is
        // no arrowAbove, down to the layout bottom.
        return getPopupHeight(AnchorSide.ABOVE) <= getAvailableSpaceAbove();
    }

    public final int getAvailableSpace() {
        return this.popup.arrowBelow == null ? this.visibleRect.bottom : this.visibleRect.top;
    }

    public final int getAvailableSpaceAbove() {
        return this.maxHeight - (this.popup.arrowAbove == null ? this.visibleRect.top : this.visibleRect.bottom);
    }

    /**
     * The arrow overlaps the content by the matching inset: content 100, arrow 16 and topInset 6
     * give 110 for ABOVE.
     */
    public final int getPopupHeight(AnchorSide position) {
        switch (position) {
            case NONE:
                return this.contentHeight;
            case ABOVE:
                return (this.contentHeight + this.aboveArrowHeight) - this.popup.topInset;
            case BELOW:
                return (this.contentHeight + this.belowArrowHeight) - this.popup.bottomInset;
            default:
                throw new IllegalArgumentException(position + " is not supported");
        }
    }

    final boolean fitsInside() {
        return getPopupHeight(AnchorSide.NONE) <= this.visibleRect.height();
    }

    /**
     * The anchor is shifted from screen coordinates into the popup's padded area, then clipped to
     * the available width and height. Example: anchor at screen (50, 300) with the popup at screen
     * (0, 100) and no padding gives (50, 200).
     */
    final void measure(int availableWidth, int availableHeight) {
        this.maxWidth = availableWidth - (this.popup.horizontalMargin * 2);
        this.maxHeight = availableHeight;
        Rect screenRect = AnchoredPopupLayout.getScreenRect((View) this.popup);
        this.visibleRect.set(this.popup.getAnchorRect());
        this.visibleRect.offset((-screenRect.left) - this.popup.getPaddingLeft(), (-screenRect.top) - this.popup.getPaddingTop());
        this.visibleRect.left = Math.max(0, this.visibleRect.left);
        this.visibleRect.top = Math.max(0, this.visibleRect.top);
        this.visibleRect.right = Math.min(availableWidth, this.visibleRect.right);
        this.visibleRect.bottom = Math.min(this.maxHeight, this.visibleRect.bottom);
        // Mode 0 is UNSPECIFIED, so content not set to MATCH_PARENT gets its natural size. Arrows
        // are then measured AT_MOST within the content width.
        AnchoredPopupLayout.measureChild(this.popup.contentView, 0, this.maxWidth, 0, this.maxHeight);
        this.contentWidth = this.popup.contentView.getMeasuredWidth();
        this.contentHeight = this.popup.contentView.getMeasuredHeight();
        if (this.popup.arrowAbove != null) {
            AnchoredPopupLayout.measureChild(this.popup.arrowAbove, Integer.MIN_VALUE, this.contentWidth, Integer.MIN_VALUE, this.maxHeight);
            this.aboveArrowHeight = this.popup.arrowAbove.getMeasuredHeight();
        }
        if (this.popup.arrowBelow != null) {
            AnchoredPopupLayout.measureChild(this.popup.arrowBelow, Integer.MIN_VALUE, this.contentWidth, Integer.MIN_VALUE, this.maxHeight);
            this.belowArrowHeight = this.popup.arrowBelow.getMeasuredHeight();
        }
    }

    final void positionHorizontally(Rect rect, Rect containerPadding) {
        // Content at least as wide as the room fills the space between the margins.
        if (this.contentWidth >= this.maxWidth) {
            rect.left = this.popup.horizontalMargin;
            rect.right = this.popup.horizontalMargin + this.maxWidth;
            return;
        }
        // Gravity.LEFT is 3 and Gravity.RIGHT is 5; with neither, the popup is centred on the
        // anchor. LEFT aligns it with the anchor's left edge less the background padding, and
        // RIGHT with the right edge plus it.
        if ((this.popup.gravity & 3) != 3 && (this.popup.gravity & 5) != 5) {
            rect.left = this.visibleRect.left + ((this.visibleRect.width() - this.contentWidth) / 2);
        } else if ((this.popup.gravity & 3) == 3) {
            rect.left = this.visibleRect.left - containerPadding.left;
        } else {
            rect.left = (this.visibleRect.right - this.contentWidth) + containerPadding.right;
        }
        rect.right = rect.left + this.contentWidth;
        // Example: margin 16, maxWidth 328 and content 200 centred on an anchor at 0 with width 40
        // gives -80..120, which is moved to 16..216.
        if (rect.left < this.popup.horizontalMargin) {
            rect.offset(this.popup.horizontalMargin - rect.left, 0);
        } else if (rect.right > this.popup.horizontalMargin + this.maxWidth) {
            rect.offset((this.popup.horizontalMargin + this.maxWidth) - rect.right, 0);
        }
    }

    /**
     * Example: anchor 100..140, padding top 4, height 300, maxHeight 400 and an arrowAbove.
     * 96..396 becomes 136..436; clipping gives 136..400, and shifting gives 100..400.
     */
    public final Rect layoutBelow(boolean clipToScreen, AnchorSide position, Rect containerPadding) {
        Rect destRect = new Rect();
        positionHorizontally(destRect, containerPadding);
        destRect.top = this.visibleRect.top - containerPadding.top;
        destRect.bottom = destRect.top + getPopupHeight(position);
        if (this.popup.arrowAbove != null) {
            destRect.offset(0, this.visibleRect.height());
        }
        if (destRect.bottom > this.maxHeight) {
            if (clipToScreen) {
                destRect.bottom = this.maxHeight;
            } else {
                destRect.offset(0, this.maxHeight - destRect.bottom);
            }
        }
        return destRect;
    }

    /**
     * Mirrors layoutBelow: the bottom sits at the anchor bottom plus padding and is raised by the
     * anchor height when there is an arrowBelow. A top above 0 is clipped or pushed down.
     */
    public final Rect layoutAbove(boolean clipToScreen, AnchorSide position, Rect containerPadding) {
        Rect destRect = new Rect();
        positionHorizontally(destRect, containerPadding);
        destRect.bottom = this.visibleRect.bottom + containerPadding.bottom;
        destRect.top = destRect.bottom - getPopupHeight(position);
        if (this.popup.arrowBelow != null) {
            destRect.offset(0, -this.visibleRect.height());
        }
        if (destRect.top < 0) {
            if (clipToScreen) {
                destRect.top = 0;
            } else {
                destRect.offset(0, -destRect.top);
            }
        }
        return destRect;
    }
}
