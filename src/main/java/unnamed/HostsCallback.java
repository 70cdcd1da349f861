/*
 * Receives the resolved news hosts, or null when they could not be loaded.
 */
package unnamed;

interface HostsCallback {
    void onHosts(NewsHosts newsHosts);
}
