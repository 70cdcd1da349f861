/*
 * Holds start/end padding, margins and alignment flags, which are mapped to left/right by layout
 * direction; -5000 means unset. fromAttributes builds an instance from styled attributes and
 * returns null when none are given. apply writes the padding to a view and updates its layout
 * params, calling setLayoutParams only when margins or gravity actually change. Padding uses the
 * view's own RTL flag, while margins and gravity use the nearest direction owner's resolver, or
 * resources when there is none.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.opera.android.R;

public final class ViewInsets {
    public int startInset = -5000;
    public int endInset = -5000;
    public int startMargin = -5000;
    public int endMargin = -5000;
    public boolean alignStart = false;
    public boolean alignEnd = false;

    public final void apply(View view) {
        final boolean rtl = IoUtils.isRtl(view);
        // Unset sides keep the view's existing padding; e.g. in RTL with startInset 8 and endInset
        // unset, right becomes 8 and left stays as before.
        if (startInset != -5000 || endInset != -5000) {
            final int left = rtl ? endInset : startInset;
            final int right = rtl ? startInset : endInset;
            view.setPadding(left == -5000 ? view.getPaddingLeft() : left, view.getPaddingTop(),
                    right == -5000 ? view.getPaddingRight() : right, view.getPaddingBottom());
        }
        // Direction for margins and gravity; it may differ from rtl above, which comes from the
        // view itself.
        final DirectionOwner owner = IoUtils.findParentDirectionOwner(view);
        final boolean isRtl;
        if (owner == null) {
            isRtl = DirectionResolver.resolveDirection(view.getContext()) == 1;
        } else {
            isRtl = owner.getDirectionResolver().getDirection() == 1;
        }
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) lp;
            final int resolvedGravity = resolveGravity(lllp.gravity, isRtl);
            // applyMargins is the left operand, so margins are written even when gravity is
            // unchanged.
            if (applyMargins(lllp, isRtl) || (resolvedGravity != lllp.gravity)) {
                lllp.gravity = resolvedGravity;
                view.setLayoutParams(lllp);
            }
        } else if (lp instanceof FrameLayout.LayoutParams) {
            final FrameLayout.LayoutParams lllp = (FrameLayout.LayoutParams) lp;
            final int resolvedGravity = resolveGravity(lllp.gravity, isRtl);
            if (applyMargins(lllp, isRtl) || (resolvedGravity != lllp.gravity)) {
                lllp.gravity = resolvedGravity;
                view.setLayoutParams(lllp);
            }
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            if (applyMargins(mlp, isRtl)) {
                view.setLayoutParams(mlp);
            }
        }
    }


    private boolean applyMargins(ViewGroup.MarginLayoutParams lp, boolean isRtl) {
        boolean changed = false;
        // When either margin is set, the unset one becomes 0, overwriting any existing margin on
        // that side.
        if (startMargin != -5000 || endMargin != -5000) {
            final int startMargin = this.startMargin != -5000 ? this.startMargin : 0;
            final int endMargin = this.endMargin != -5000 ? this.endMargin : 0;
            // E.g. RTL with startMargin 12 and endMargin unset gives rightMargin 12 and leftMargin
            // 0.
            if (isRtl) {
                changed |= lp.rightMargin != startMargin;
                changed |= lp.leftMargin != endMargin;
                lp.rightMargin = startMargin;
                lp.leftMargin = endMargin;
            } else {
                changed |= lp.leftMargin != startMargin;
                changed |= lp.rightMargin != endMargin;
                lp.leftMargin = startMargin;
                lp.rightMargin = endMargin;
            }
        }
        return changed;
    }

    private int resolveGravity(int gravity, boolean isRtl) {
        if (alignStart || alignEnd) {
            // A negative gravity is reset to 0 instead of masked; otherwise only the horizontal
            // bits are cleared before a side is set.
            if (gravity < 0) {
                gravity = 0;
            } else {
                gravity &= ~Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
            }
        }
        if (alignStart) {
            gravity |= isRtl ? Gravity.RIGHT : Gravity.LEFT;
        }
        // With both flags set, both LEFT and RIGHT bits end up in the result.
        if (alignEnd) {
            gravity |= isRtl ? Gravity.LEFT : Gravity.RIGHT;
        }
        return gravity;
    }

    public static ViewInsets fromAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LayoutDirection);
        final ViewInsets insets;
        // getIndexCount counts attributes actually present, so an element with none of them gets
        // no ViewInsets.
        if (a.getIndexCount() != 0) {
            insets = new ViewInsets();
            // Indices are positions in the styleable array; absent values keep the -5000 or false
            // defaults.
            insets.startInset = a.getLayoutDimension(7, insets.startInset);
            insets.endInset = a.getLayoutDimension(8, insets.endInset);
            insets.startMargin = a.getLayoutDimension(3, insets.startMargin);
            insets.endMargin = a.getLayoutDimension(4, insets.endMargin);
            insets.alignStart = a.getBoolean(1, insets.alignStart);
            insets.alignEnd = a.getBoolean(2, insets.alignEnd);
        } else {
            insets = null;
        }
        a.recycle();
        return insets;
    }

    public final void setStartInset(View view, int startInset) {
        if (startInset != this.startInset) {
            this.startInset = startInset;
            apply(view);
            // A relayout is requested after apply so the new padding or margins take effect.
            view.requestLayout();
        }
    }

    public final void setStartMargin(View view, int startMargin) {
        if (startMargin != this.startMargin) {
            this.startMargin = startMargin;
            apply(view);
            view.requestLayout();
        }
    }

}
