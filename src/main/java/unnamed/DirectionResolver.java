/*
 * Resolves and caches a layout direction for an owner: 1 for right-to-left, 0 otherwise, or a
 * fixed mode value. The mode comes from styled attributes at construction. Mode 2 takes the parent
 * owner's direction, falling back to resources at a root, and mode 3 reads resources. getDirection
 * resolves lazily, and a change of the applied value notifies listeners first and then the owner.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.R;

import java.util.ArrayList;
import java.util.List;

public final class DirectionResolver {
    private final Context context;
    private final DirectionOwner owner;
    // 2 inherits the parent's direction, 3 follows the resources, any other value is used as it is
    private int mode = 2;
    // 4 until the direction has been resolved for the first time
    private int appliedDirection = 4;
    /**
     * True while appliedDirection holds a resolved value; resolve does nothing until invalidate
     * sets it back to false.
     */
    public boolean dirty = false;
    public final List<DirectionListener> listeners = new ArrayList<DirectionListener>();

    public DirectionResolver(Context context, DirectionOwner owner, AttributeSet attrs) {
        this.context = context;
        this.owner = owner;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LayoutDirection);
        // A value other than 2 makes setMode call invalidate, so resolution and callbacks can
        // happen inside this constructor.
        setMode(a.getInteger(0, mode));
        a.recycle();
    }

    /**
     * Returns 1 for a right-to-left layout, 0 otherwise.
     */
    public static int resolveDirection(Context context) {
        if (context.getResources().getBoolean(R.bool.layout_defaultToRtl)) {
            return 1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context.getResources().getConfiguration().getLayoutDirection()
                    == View.LAYOUT_DIRECTION_RTL ? 1 : 0;
        }
        return 0;
    }

    public final boolean isRtl() {
        return getDirection() == 1;
    }

    public final int getDirection() {
        resolve();
        return appliedDirection;
    }

    public final void setMode(int mode) {
        if (mode != this.mode) {
            this.mode = mode;
            invalidate();
        }
    }

    /**
     * Forces re-resolution right away, so listeners learn of a change immediately rather than on
     * the next getDirection call.
     */
    public final void invalidate() {
        dirty = false;
        resolve();
    }

    private void resolve() {
        if (!dirty) {
            final int lastAppliedDirection = appliedDirection;
            if (mode == 2) {
                DirectionOwner parent = owner.getParentDirectionOwner();
                if (parent != null) {
                    // Recurses up the owner chain; each parent resolves itself first if needed.
                    appliedDirection = parent.getDirectionResolver().getDirection();
                } else {
                    appliedDirection = resolveDirection(context);
                }
            } else if (mode == 3) {
                appliedDirection = resolveDirection(context);
            } else {
                appliedDirection = mode;
            }
            dirty = true;
            if (lastAppliedDirection != appliedDirection) {
                // E.g. applied 4 becoming 0 reports firstResolve true; a later change from 0 to 1
                // reports false.
                final boolean firstResolve = lastAppliedDirection == 4;
                for (DirectionListener listener : listeners) {
                    listener.onDirectionChanged(firstResolve);
                }
                owner.onDirectionChanged(firstResolve);
            }
        }
    }
}
