package unnamed;

import com.opera.android.recommendations.views.NewsVideoContainerView;

/**
 * Hears the player states of the theater's video cards: the position in milliseconds, the new
 * VideoPlaybackState and the card's container.
 */
public interface PlaybackPolicy {
    void onPlaybackEvent(int position, int state, NewsVideoContainerView container);
}
