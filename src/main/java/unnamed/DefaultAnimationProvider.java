package unnamed;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** The download location panel's usual transition: it slides up from the bottom and fades out. */
public class DefaultAnimationProvider implements AnimationProvider {
    static final long DURATION = 200L;

    @Override
    public Animation createAnimation(Context context, boolean enter) {
        Animation animation = enter ? slide(true) : new AlphaAnimation(1f, 0f);
        animation.setDuration(DURATION);
        return animation;
    }

    /** From below the view to its place (enter) or back. */
    static Animation slide(boolean enter) {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, enter ? 1f : 0f, Animation.RELATIVE_TO_SELF, enter ? 0f : 1f);
    }
}
