/*
 * Notified by the controller after it quits the database thread.
 */
package unnamed;

interface ShutdownListener
{
    void onShutdown();
}
