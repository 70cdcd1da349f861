/*
 * Called by HubsManager and ContentHubFragment after the ordered hub list changes.
 */
package unnamed;

public interface HubsChangeListener {

    void onHubsChanged();
}
