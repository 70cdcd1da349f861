/*
 * Switches one ImageView between an item's cover image and a shared placeholder, either at once or
 * through a CoverTransition that is built on first need and then cached. The owner sets
 * coverSource, then calls update with the selection state and whether the change should animate;
 * an animation already running is reversed rather than started again. The cached transition stays
 * tied to the cover it was built with, so the owner must clear it whenever the cover changes.
 */
package unnamed;

import android.widget.ImageView;

final class CoverArtController {
    private final ImageView imageView;
    private final CoverImage placeholder;

    /**
     * Null until the owner assigns the current cover; while it is null, a non-playing update
     * blanks both the image and the background.
     */
    CoverImage coverSource;
    CoverTransition transition;

    CoverArtController(ImageView imageView, CoverImage placeholder) {
        this.imageView = imageView;
        this.placeholder = placeholder;
    }

    final void update(boolean playing, boolean newItem) {
        if (!playing) {
            if (coverSource == null) {
                final ImageView imageView = this.imageView;
                imageView.setImageDrawable(null);
                imageView.setBackground(null);
            } else if (!newItem) {
                coverSource.applyTo(imageView);
            } else {
                final CoverTransition transition = getTransition(coverSource);
                if (transition.animation == null) {
                    if (transition.imageView.getDrawable() == transition.placeholder.drawable) {
                        transition.start(transition.placeholder, transition.cover, -1);
                    }
                } else {
                    final CoverAnimation state = transition.animation;
                    // A target equal to the placeholder means the running animation is heading to
                    // the placeholder, so it is turned back toward the cover.
                    if (!(state.target != state.transition.placeholder)) {
                        transition.reverse(transition.placeholder, transition.cover);
                    }
                }
            }
        } else {
            if (coverSource == null || !newItem) {
                placeholder.applyTo(imageView);
            } else {
                final CoverTransition transition = getTransition(coverSource);
                if (transition.animation == null) {
                    if (transition.imageView.getDrawable() != transition.placeholder.drawable) {
                        transition.start(transition.cover, transition.placeholder, -1);
                    }
                } else {
                    final CoverAnimation state = transition.animation;
                    // Only an animation heading toward the cover is reversed; one already going to
                    // the placeholder is left to finish.
                    if (state.target != state.transition.placeholder) {
                        transition.reverse(transition.cover, transition.placeholder);
                    }
                }
            }
        }
    }

    /**
     * Returns the cached transition when there is one and ignores source, so a different cover
     * needs transition reset to null first.
     */
    private CoverTransition getTransition(CoverImage source) {
        if (transition != null) {
            return transition;
        }
        transition = new CoverTransition(imageView, source, placeholder);
        return transition;
    }
}
