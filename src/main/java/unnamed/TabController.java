/*
 * Interface for controlling one browser tab: history navigation, loading, privacy and backend
 * queries, dialogs and lifecycle.
 */
package unnamed;

import com.opera.android.custom_views.PullSpinner;

public interface TabController {
    void attachPullSpinner(PullSpinner pullSpinner);

    boolean canGoBack();

    boolean canGoForward();

    void clearHistory();

    void closeTab();

    boolean getActive();

    BackendKind getBackendKind();

    PrivacyMode getPrivacyMode();

    boolean isIncognito();

    boolean isLoading();

    boolean isSecure();

    void onResume();

    void openUrl(String url, String referer, NavigationSource source);

    ActivityCallback openDialog(CallbackRegistry callbackRegistry, TitledItem tabSelectedItem);

    void reload();

    void setCurrentIndex(int index);

    void stop();
}
