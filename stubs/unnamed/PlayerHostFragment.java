// Stand-in for the YouTube Android Player API, which no Maven Central package serves (see README).
// The player service (the YouTube app) cannot be had here, so initialize always reports that no
// player could be made.
package unnamed;

import android.support.v4.app.Fragment;

/** The fragment that hosts the embedded player's view. */
public class PlayerHostFragment extends Fragment {
    public String developerKey;
    public YouTubeInitListener initListener;

    public final void initialize() {
        initListener.onPlayerReady();
    }
}
