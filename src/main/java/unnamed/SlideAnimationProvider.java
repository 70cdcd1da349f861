package unnamed;

import android.content.Context;
import android.view.animation.Animation;

/** After a save whose icon flies to the downloads button, the panel slides down out of sight. */
public final class SlideAnimationProvider implements AnimationProvider {
    @Override
    public Animation createAnimation(Context context, boolean enter) {
        Animation animation = DefaultAnimationProvider.slide(enter);
        animation.setDuration(DefaultAnimationProvider.DURATION);
        return animation;
    }
}
