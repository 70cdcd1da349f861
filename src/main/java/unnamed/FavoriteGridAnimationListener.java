/*
 * Animator listener that asks the favorites grid to lay out again once a child animation finishes;
 * FavoriteGridLayoutUpdater attaches it to a running child animator.
 */
package unnamed;

import android.animation.Animator;

final class FavoriteGridAnimationListener
  implements Animator.AnimatorListener
{
  final FavoriteGridLayoutUpdater updater;
  
  FavoriteGridAnimationListener(FavoriteGridLayoutUpdater layoutUpdater)
  {
    updater = layoutUpdater;
  }
  
  @Override
  public final void onAnimationStart(Animator animation) {}
  
  @Override
  public final void onAnimationRepeat(Animator animation) {}
  
  @Override
  public final void onAnimationEnd(Animator animation)
  {
    updater.gridView.requestLayout();
  }
  
  @Override
  public final void onAnimationCancel(Animator animation)
  {
    onAnimationEnd(animation);
  }
}
