/*
 * When the button flash ends, clears the animating flag, restores the button's drawable
 * background, and runs the actions queued during the flash.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.HashSet;
import java.util.Set;

final class TabFlashEndListener
        extends AnimatorListenerAdapter
{
    final StartPageTabBar owner;

    TabFlashEndListener(StartPageTabBar owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);

        owner.animating = false;
        // Restoring the drawable replaces the plain color the flash set.
        owner.updateButtonBackground();

        // Let a Runnable add itself again if needed
        Set<Runnable> actions = new HashSet<>(owner.pendingActions);
        owner.pendingActions.clear();
        for (Runnable action : actions)
        {
            action.run();
        }
    }
}
