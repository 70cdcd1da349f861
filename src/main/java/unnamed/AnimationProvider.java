package unnamed;

import android.content.Context;
import android.view.animation.Animation;

/**
 * An object that provides custom animation object for {@link ViewAnimationHelper}.
 */
public interface AnimationProvider
{
    /**
     * Create an animation object based on direction.
     *
     * @param context Context
     * @param enter   Whether this is an "enter" operation
     * @return An <code>Animation</code> object, or <code>null</code> if no animation is needed.
     */
    Animation createAnimation(Context context, boolean enter);
}
