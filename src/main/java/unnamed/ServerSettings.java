package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings the server hands the client, and the listeners told when they change. No settings
 * server is reachable, so the defaults stay in force (a push token refresh cycle of 0 days, which
 * turns scheduled refresh off).
 */
public final class ServerSettings {
    private static final ServerSettings INSTANCE = new ServerSettings();

    private final List<Listener> listeners = new ArrayList<>();
    private final ServerSettingsData settings = new ServerSettingsData();

    public interface Listener {
        void onSettingsChanged();
    }

    public static ServerSettings getInstance() {
        return INSTANCE;
    }

    public ServerSettingsData getSettings() {
        return settings;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }
}
