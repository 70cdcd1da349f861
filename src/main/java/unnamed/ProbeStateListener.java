/*
 * Lets CaptivePortalProbe and ProbeTask raise or lower ConnectivityMonitor's checking flag.
 */
package unnamed;

interface ProbeStateListener {
  void setChecking(boolean checking);
}
