/*
 * Callback that HubSyncHandler calls once, after it finds itself idle and quits its worker thread.
 */
package unnamed;

interface DrainListener {
    void onDrained();
}
