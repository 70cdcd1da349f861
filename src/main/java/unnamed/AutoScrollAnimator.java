/*
 * Turns a running drag into a stream of whole-pixel scroll steps for a ScrollStepListener.
 * onScrollStart starts a repeating ValueAnimator, and each frame update converts the time since
 * the previous frame into pixels, speeding up along an accelerating curve during the first cycle
 * and then staying at full rate. onScrollEnd cancels the animator, which clears the carried state
 * through the end callback, and then builds a fresh one with the same timing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

public final class AutoScrollAnimator implements Animator.AnimatorListener,
    ValueAnimator.AnimatorUpdateListener, ScrollStateListener {
  private ValueAnimator animator;
  private boolean forward;
  private boolean reverse;
  private float accumulated;
  private long lastPlayTime = 0L;
  private final ScrollStepListener listener;

  public AutoScrollAnimator(ScrollStepListener listener) {
    this.listener = listener;
    // Waits 150 ms before the first step, and each accelerating cycle lasts 1000 ms.
    configure(150L, 1000L);
  }

  private void configure(long deadline, long duration) {
    animator = ValueAnimator.ofFloat( 0f, 1f );
    animator.setStartDelay(deadline);
    animator.setDuration(duration);
    animator.setInterpolator(new AccelerateInterpolator());
    // Restart repeat mode, repeating until onScrollEnd().
    animator.setRepeatMode(1);
    animator.setRepeatCount(-1);
    animator.addUpdateListener(this);
    animator.addListener(this);
    forward = true;
  }

  @Override public final void onScrollStart(boolean r) {
    if (!animator.isStarted()) animator.start();
    this.reverse = r;
  }

  @Override public final void onScrollEnd() {
    if (animator.isStarted()) {
      animator.cancel();
      // The cancelled animator is dropped, and a new one with the same delay and duration replaces
      // it, which also sets forward back to true.
      configure(animator.getStartDelay(), animator.getDuration());
    }
  }

  @Override public final void onAnimationUpdate(ValueAnimator anim) {
    long elapsed = anim.getCurrentPlayTime() - lastPlayTime;
    // The rate is 3 pixels per millisecond. For example, a 16 ms frame gives 48; in the first
    // cycle, an animated value of 0.25 turns that into 12 pixels.
    float delta = 3000f * elapsed / 1000f;
    accumulated += (forward ? ((Float) anim.getAnimatedValue()).floatValue() * delta : delta);
    // Fractions are carried over until at least 2 pixels have built up. Only the integer part is
    // sent, so 12.7 scrolls 12 and keeps 0.7.
    if (accumulated >= 2.0f) {
      int scroll = (int) accumulated;
      accumulated -= scroll;
      listener.scrollBy(reverse ? -scroll : scroll);
    }
    lastPlayTime += elapsed;
  }

  @Override public final void onAnimationCancel(Animator animation) {
    onAnimationEnd(animation);
  }

  @Override public final void onAnimationEnd(Animator animation) {
    accumulated = 0;
    lastPlayTime = 0;
  }

  @Override public final void onAnimationRepeat(Animator animation) {
    forward = false;
    // Moves the stored play time back by one cycle's duration, so the next update's difference is
    // measured from the start of the new cycle.
    lastPlayTime -= animator.getDuration();
  }

  @Override public final void onAnimationStart(Animator animation) {
    forward = true;
  }
}
