package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs news loader work on the main thread and gates polling: active while a network is
 * connected. Gate listeners hear each change; state listeners are kept for the foreground state.
 */
public class Scheduler implements NetworkSnapshotListener {
    public boolean active = true;
    private final List<StateListener> stateListeners = new ArrayList<>();
    private final List<GateListener> gateListeners = new ArrayList<>();
    private boolean watching;

    public void schedule(Runnable task) {
        MainThread.post(task);
    }

    public void addStateListener(StateListener listener) {
        if (!stateListeners.contains(listener)) stateListeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    /** The app's keep-alive holder became active (foreground): state listeners hear true. */
    public void onActivate() {
        for (StateListener listener : new ArrayList<>(stateListeners)) listener.onStateChanged(true);
    }

    public void onDeactivate() {
        for (StateListener listener : new ArrayList<>(stateListeners)) listener.onStateChanged(false);
    }

    /** The first gate listener starts watching the network. */
    public void addGateListener(GateListener listener) {
        if (!watching) {
            watching = true;
            ConnectivityMonitor monitor = AppServices.getConnectivityMonitor();
            active = !monitor.isOffline();
            monitor.addListener(this);
        }
        if (!gateListeners.contains(listener)) gateListeners.add(listener);
    }

    public void removeGateListener(GateListener listener) {
        gateListeners.remove(listener);
    }

    @Override
    public void onNetworkChanged(NetworkSnapshot snapshot) {
        final boolean connected = snapshot.isConnected();
        MainThread.post(() -> {
            if (connected == active) return;
            active = connected;
            for (GateListener listener : new ArrayList<>(gateListeners)) {
                listener.onTick(connected);
            }
        });
    }
}
