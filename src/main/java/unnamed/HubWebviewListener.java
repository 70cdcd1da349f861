/*
 * Page events a hub fragment gets from its web view: loading, progress, title, page start and
 * finish, and refused navigation.
 */
package unnamed;

public interface HubWebviewListener {
    void onLoadingChanged(boolean isLoading);

    void onNavigationRequested(String url);

    void onPageFinished();

    void onPageStarted();

    void onProgressChanged(int progress);

    void onTitleChanged();
}
