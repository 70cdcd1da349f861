/*
 * Bundles a 150 ms alpha animation from transparent to opaque with a reusable Transformation.
 * FadeImageElement fills that Transformation on each draw to read the current alpha.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

final class FadeAnimation
{
	final AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
	final Transformation transformation = new Transformation();

	FadeAnimation()
	{
		fadeIn.setDuration(150);
	}
}
