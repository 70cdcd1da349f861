/*
 * Holds an ActivityOptions instance for code that targets Lollipop and later platform versions.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class AnimationOptionsHolder {
  final ActivityOptions options;

  AnimationOptionsHolder(ActivityOptions options) {
    this.options = options;
  }
}
