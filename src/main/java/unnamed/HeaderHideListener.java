package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends HeaderHideTask's slide: the header is hidden and put back in place for its next show.
 */
final class HeaderHideListener extends AnimatorListenerAdapter {
    private final SuggestionHeader header;

    HeaderHideListener(SuggestionHeader header) {
        this.header = header;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        header.setShown(false);
    }
}
