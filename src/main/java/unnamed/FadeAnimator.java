/*
 * Holds a 150 ms alpha animation from transparent to opaque, plus a reusable Transformation that
 * IconLayout fills each frame while fading in a newly loaded image.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

final class FadeAnimator {
  final AlphaAnimation fadeAnimation;
  final Transformation transformation;

  FadeAnimator() {
    // No start time is set, so the animation begins on the first getTransformation call.
    this.fadeAnimation = new AlphaAnimation(0, 1);
    this.transformation = new Transformation();
    this.fadeAnimation.setDuration(150);
  }
}
