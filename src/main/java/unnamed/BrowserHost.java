/*
 * Interface for a page renderer host that creates tabs and pages, exposes its render view and tab
 * backend, and receives attach, pause, resume, shown and hidden calls.
 */
package unnamed;

import android.app.Activity;

public interface BrowserHost {
    TopToolbarController getRenderView();

    BackendKind createTab(String source, String title, boolean nightMode);

    TabChangeListener createWebPage(BackendKind backend, PrivacyMode mode);


    void setVisibility(int visibility);

    void attach(Activity activity);

    void setBrowserMode(PrivacyMode mode);

    boolean isActive();

    RenderBackend getTabManager();


    void onPause();

    void onResume();


    void onHostShown();

    void onHostHidden();


}
