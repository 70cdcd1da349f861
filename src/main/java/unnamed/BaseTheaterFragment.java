package unnamed;

import android.support.v4.app.Fragment;

/**
 * Base of the video theater page: a fragment that hears its cards' player states and its list
 * source's loading state (FeedMode).
 */
public abstract class BaseTheaterFragment extends Fragment implements PlaybackPolicy, ActionCallback {
}
