package unnamed;

import android.widget.ImageView;

/** Flips the select button between an item's cover and the placeholder. */
final class CoverTransition {
    final ImageView imageView;
    final CoverImage cover;
    final CoverImage placeholder;
    CoverAnimation animation;

    CoverTransition(ImageView imageView, CoverImage cover, CoverImage placeholder) {
        this.imageView = imageView;
        this.cover = cover;
        this.placeholder = placeholder;
    }

    /** Flips from from to target; a negative duration takes the default 300 ms. */
    void start(CoverImage from, CoverImage target, long duration) {
        from.applyTo(imageView);
        animation = new CoverAnimation(this, target, duration < 0 ? 300 : duration);
        animation.animator.start();
    }

    /** Turns the running flip back towards target, taking as long as it ran so far. */
    void reverse(CoverImage from, CoverImage target) {
        long played = animation.animator.getCurrentPlayTime();
        animation.cancel();
        start(from, target, played);
    }
}
