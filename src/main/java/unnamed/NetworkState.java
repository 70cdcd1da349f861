/*
 * Immutable flags that ConnectivityMonitor replaces as a whole: checking is set through
 * setChecking, paused is set by checkCaptivePortal, and probeAllowed comes from isUsableConnected.
 */
package unnamed;

public final class NetworkState {
  public final boolean checking;
  public final boolean paused;
  public final boolean probeAllowed;

  NetworkState() {
    this(false, false, false);
  }

  NetworkState(boolean checking, boolean paused, boolean probeAllowed) {
    this.checking = checking;
    this.paused = paused;
    this.probeAllowed = probeAllowed;
  }

  public final NetworkState withInfo(NetworkSnapshot snapshot) {
    return new NetworkState(checking, false, snapshot.isUsableConnected());
  }

  @Override
  public final String toString() {
    return "";
  }
}
