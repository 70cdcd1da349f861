/*
 * Keeps the current NetworkState and publishes a NetworkSnapshot, built from the platform's active
 * network and the idle monitor, to registered listeners and the EventBus. Connectivity changes
 * arrive through onChanged, which also starts or cancels the CaptivePortalProbe; the probe reports
 * back through setChecking. state is replaced as a whole and never mutated, and every path that
 * assigns it holds lock. The refreshing flag stops setChecking from publishing while onChanged is
 * still building the new state.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Locale;

public final class ConnectivityMonitor implements IdleListener, ProbeStateListener, ConnectivityListener {
  static final String TAG = ConnectivityMonitor.class.getSimpleName();
  private static final NetworkSnapshot EMPTY_INFO;

  static {
    EMPTY_INFO = new NetworkSnapshot();
  }

  /**
   * addListener and removeListener guard this with lock, and publish iterates it from callers that
   * already hold lock.
   */
  private final ListenerList<NetworkSnapshotListener> listeners = new ListenerList<>();
  private boolean refreshing;
  public final LazyValue<PowerIdleMonitor> activeNetworkSource = new TelephonyProviderHolder(this);
  public final Object lock = new Object();
  /**
   * The receiver implementation depends on platform level: one is used from API 21 on, another
   * below it.
   */
  public final Registrable networkCallback = Build.VERSION.SDK_INT >= 21
    ? new NetworkChangeReceiver(this)
    : new ConnectivityReceiver(this);
  public final SignalStrengthListener telephonyListener = new SignalStrengthListener();
  public final CaptivePortalProbe captivePortalProbe = new CaptivePortalProbe(this);
  public NetworkState state = new NetworkState();

  public ConnectivityMonitor() {
    addListener(new DefaultSnapshotListener(this));
  }

  /**
   * state is stored before a missing snapshot is built, because buildSnapshot reads this.state;
   * listeners run before the EventBus post.
   */
  private void publish(NetworkState state, NetworkSnapshot snapshot) {
    this.state = state;

    if (snapshot == null) {
      snapshot = buildSnapshot();
    }

    Iterator it = listeners.iterator();

    while (it.hasNext()) {
      ((NetworkSnapshotListener) it.next()).onNetworkChanged(snapshot);
    }

    EventBus.post(new NetworkChangedEvent(snapshot));
  }

  private void updateState() {
    NetworkSnapshot snapshot = buildSnapshot();
    // withInfo clears paused and sets probeAllowed from the snapshot's isUsableConnected.
    publish(state.withInfo(snapshot), snapshot);
  }

  @Override
  public final void onIdleStateChanged() {
    onChanged();
  }

  public final void addListener(NetworkSnapshotListener listener) {
    synchronized (lock) {
      listeners.add(listener);
    }
  }

  @Override
  public final void setChecking(boolean checking) {
    synchronized (lock) {
      // Only a real change replaces state. The lock is reentrant, so the call that comes from
      // probe.startProbe inside onChanged arrives with refreshing true and leaves publishing to
      // onChanged.
      if (state.checking != checking) {
        state = new NetworkState(checking, state.paused, state.probeAllowed);

        if (!refreshing) {
          updateState();
        }
      }
    }
  }

  public final NetworkSnapshot getNetworkSnapshot() {
    synchronized (lock) {
      return buildSnapshot();
    }
  }

  public final NetworkSnapshot getSnapshot() {
    return getNetworkSnapshot();
  }

  /** True without a connected network (while dozing too, which blocks the network). */
  public final boolean isOffline() {
    return !getNetworkSnapshot().isConnected();
  }

  public final void removeListener(NetworkSnapshotListener listener) {
    synchronized (lock) {
      listeners.remove(listener);
    }
  }

  public final NetworkSnapshot buildSnapshot() {
    // Reads the field once so the snapshot uses one consistent state. This method does not lock;
    // getNetworkSnapshot wraps it in lock.
    NetworkState state = this.state;

    ConnectivityManager connectivityManager = AppContext.getConnectivityManager();

    NetworkInfo info = connectivityManager.getActiveNetworkInfo();

    boolean idle = activeNetworkSource.get().isIdle();

    // A missing active network yields the shared empty snapshot unless paused is set. When paused,
    // a snapshot with null info and paused true is built instead, and that snapshot counts as
    // connected.
    if ((info == null) && (!state.paused)) {
      return EMPTY_INFO;
    }

    // The constructor receives idle, checking and paused in the slots it names roaming, metered
    // and captive.
    return new NetworkSnapshot(info, idle, state.checking, state.paused);
  }

  public final String getNetworkTypeName() {
    NetworkSnapshot snapshot = getNetworkSnapshot();

    // Example: type "MOBILE" with subtype "LTE" returns "mobile/lte"; a snapshot whose info is
    // missing or hidden by the idle flag returns "unknown".
    if (snapshot.isDisconnected()) {
      return null;
    }

    String typeName;

    if (snapshot.hasInfo()) {
      typeName = snapshot.info.getTypeName();
    } else {
      typeName = "UNKNOWN";
    }

    String subtypeName;

    if (snapshot.hasInfo()) {
      subtypeName = snapshot.info.getSubtypeName();
    } else {
      subtypeName = null;
    }

    if (!TextUtils.isEmpty(subtypeName)) {
      typeName = typeName + "/" + subtypeName;
    }

    return typeName.toLowerCase(Locale.US);
  }

  @Override
  public final void onChanged() {
    MainThread.prepare();

    synchronized (lock) {
      refreshing = true;

      // Clears checking and paused before rebuilding, and keeps probeAllowed until updateState
      // recomputes it.
      state = new NetworkState(false, false, state.probeAllowed);

      CaptivePortalProbe probe = captivePortalProbe;

      NetworkSnapshot snapshot = buildSnapshot();

      // Probe flags are reset on every change. A connected Wi-Fi kind then sets active again and
      // reschedules the probe, which cancels any older task; a Wi-Fi kind that is not connected
      // neither starts nor cancels the probe.
      probe.connected = false;
      probe.active = false;

      // The probe runs only for kinds where isWifi() is true and connected. Every other kind
      // cancels any probe.
      if (snapshot.getKind().isWifi()) {
        if (snapshot.isConnected()) {
          probe.active = true;
          probe.startProbe();
        }
      } else {
        probe.cancelProbe();
      }

      updateState();

      refreshing = false;
    }
  }

  public final void checkCaptivePortal() {
    MainThread.prepare();

    synchronized (lock) {
      // Acts only while the last published state did not have probeAllowed set.
      if (!state.probeAllowed) {
        if (state.checking) {
          CaptivePortalProbe probe = captivePortalProbe;

          // Restarts at once only when no probe is running, that is, when the task is absent or
          // still waiting in the handler queue.
          if (((probe.task == null) || (probe.task.getStatus() == AsyncTask.Status.PENDING)) &&
            (probe.active) && (!probe.connected)) {
            probe.scheduleProbe(0L, 0);
          }
        } else if (!state.paused) {
          NetworkSnapshot snapshot = buildSnapshot();

          // isUsable also accepts a network that is still connecting, and then a full refresh
          // runs. Otherwise paused is published, and later calls skip this branch until onChanged
          // clears it.
          if (snapshot.isUsable()) {
            onChanged();
          } else {
            NetworkState state = this.state;

            publish(new NetworkState(state.checking, true, state.probeAllowed), null);
          }
        }
      }
    }
  }
}
