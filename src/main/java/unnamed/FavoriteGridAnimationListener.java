package unnamed;

import android.animation.Animator;

/**
 * Requests a grid relayout once the watched child animation finishes.
 */
final class FavoriteGridAnimationListener
  implements Animator.AnimatorListener
{
  final FavoriteGridLayoutUpdater updater;
  
  FavoriteGridAnimationListener(FavoriteGridLayoutUpdater paramFavoriteGridLayoutUpdater)
  {
    updater = paramFavoriteGridLayoutUpdater;
  }
  
  @Override
  public final void onAnimationStart(Animator paramAnimator) {}
  
  @Override
  public final void onAnimationRepeat(Animator paramAnimator) {}
  
  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    updater.gridView.requestLayout();
  }
  
  @Override
  public final void onAnimationCancel(Animator paramAnimator)
  {
    // A cancel also relays out the grid, so it is never left waiting.
    onAnimationEnd(paramAnimator);
  }
}
