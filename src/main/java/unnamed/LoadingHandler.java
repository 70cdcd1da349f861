/*
 * Contract for one loading-view presentation: showing a URL with its source, toggling visibility,
 * and binding to a LoadingView.
 */
package unnamed;

import com.opera.android.LoadingView;

public interface LoadingHandler {
    void showUrl(String url, String failingUrl, NavigationSource navigationSource);

    void setShown(boolean shown);

    void setShownAnimated(boolean shown, boolean animated);

    boolean isShown();

    void bind(LoadingView loadingView);

    void hide();
}
