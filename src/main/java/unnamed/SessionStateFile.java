package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.opera.android.browser.BrowserFragment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The saved session (the file appstate.bin) and the phase bookkeeping around loading it.
 */
public final class SessionStateFile {
    public final Context context;
    public SharedPreferences preferences;
    public String startUrl;
    public SessionPhase phase = SessionPhase.EXITED;
    public SessionPhase lastPhase;
    public SessionPhase previousPhase;
    /** The tabs read from appstate.bin; null until a load reads them. */
    public TabSessionStore savedTabs;

    public SessionStateFile(Context context) {
        this.context = context;
    }

    /** A stop in any phase but EXITED means the process did not end cleanly. */
    public static boolean isCleanExit(SessionPhase phase) {
        return phase == SessionPhase.EXITED;
    }

    public static boolean failedDuringLoad(SessionPhase phase) {
        return phase == SessionPhase.DESERIALIZE;
    }

    public SessionPhase readPhase(String key) {
        int ordinal = preferences.getInt(key, SessionPhase.EXITED.ordinal());
        SessionPhase[] phases = SessionPhase.values();
        return ordinal >= 0 && ordinal < phases.length ? phases[ordinal] : SessionPhase.EXITED;
    }

    public boolean shouldDiscard() {
        return preferences.getBoolean("discard_session_at_startup", false);
    }

    public void setPhase(SessionPhase phase) {
        this.phase = phase;
        preferences.edit().putInt("phase", phase.ordinal()).apply();
    }

    /** Reads the saved tabs when the file exists and tabs are to be restored. */
    public void load(boolean fileExists, boolean restoreTabs) {
        if (!fileExists || !restoreTabs) {
            return;
        }
        try (InputStream in = context.openFileInput("appstate.bin")) {
            TabSessionStore store = new TabSessionStore();
            store.read(new DataInputStream(in));
            savedTabs = store;
        } catch (IOException e) {
            savedTabs = null;
            return;
        }
        // The saved tabs open again, the one current at exit first to show.
        BrowserFragment manager = AppServices.getTabManager();
        SessionRestoreState state = AppServices.getSessionRestoreState();
        for (int i = 0; i < savedTabs.tabs.size(); i++) {
            WebTab tab = new WebTab(PrivacyMode.Default, savedTabs.tabs.get(i), BrowserFragment.getTabContext(manager));
            manager.openTab(null, tab, false);
            if (i == savedTabs.index) {
                state.initialTab = tab;
            }
        }
    }

    /** Writes the open tabs (private ones are not kept) and the current one's place to appstate.bin. */
    public void save(BrowserFragment manager) {
        setPhase(SessionPhase.SERIALIZE);
        TabSessionStore store = new TabSessionStore();
        for (Tab tab : manager.getTabs()) {
            TabHistory history = (TabHistory) tab.saveState();
            // A tab with no page yet has nothing to open again.
            if (tab.getPrivacyMode() != PrivacyMode.Private && !history.entries.isEmpty()) {
                if (tab == manager.getActiveTab()) {
                    store.index = store.tabs.size();
                }
                store.tabs.add(history);
            }
        }
        try (OutputStream out = context.openFileOutput("appstate.bin", Context.MODE_PRIVATE)) {
            store.write(new DataOutputStream(out));
        } catch (IOException e) {
            context.deleteFile("appstate.bin");
        }
        setPhase(SessionPhase.EXITED);
    }
}
