package unnamed;

import android.support.v4.app.Fragment;

/**
 * Where a ContentLocator opens the content hub screen it names: the main activity.
 */
public interface Target {
    void showHubFragment(Fragment fragment);
}
