/*
 * Central sync state holder and facade over NativeSyncManager. Status queries ask native code only
 * when MainThreadScheduler reports flags 1025, and otherwise report signed out. requestSync either
 * triggers native sync or queues a full-sync marker on the shared SyncTask. It owns the
 * LoginListener, TabSyncListener and SyncTask built with itself, and these read and write its
 * account, loginProvider, accountId, lastSyncTime and isReady fields.
 */
package unnamed;

import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.oauth2.OAuth2Account;
import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncedSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SyncManager
{
    public OAuth2Account account;

    /**
     * Provider name awaiting a successful account update; LoginListener saves it, posts the event
     * and clears it.
     */
    String loginProvider;
    /**
     * Set by SyncTokenListener; while it is non-null, TabSyncListener skips its timed syncs.
     */
    String accountId;
    /**
     * SystemClock.uptimeMillis of the last status 1 event or timed sync request.
     */
    long lastSyncTime;

    public boolean isReady = true;
    public final SyncTask syncTask = new SyncTask(this);
    private final OAuthCallback loginObserver = new LoginListener(this);
    public final TabSyncListener tabSyncListener = new TabSyncListener(this);
    private TokenListener accountListener;

    /**
     * Fragment tags whose opening can trigger a sync in TabSyncListener at most once per five
     * minutes.
     */
    static final Set<String> SUPPORTED_TYPES;

    static
    {
        SUPPORTED_TYPES = new HashSet();
        SUPPORTED_TYPES.add("bm");
        SUPPORTED_TYPES.add("synced-fragment");
    }

    public static OAuthCallback getObserver(SyncManager syncManager)
    {
        return syncManager.loginObserver;
    }

    public static boolean isSyncAvailable(Tab tab)
    {
        AppServices.getSyncManager();
        // && binds tighter than ||, so a null tab needs only sync enabled, while a real tab also
        // needs a view, no crash and tab sync not active.
        return isSyncEnabled() && (tab == null || tab.getView() != null && !tab.isCrashed()
                && !AppServices.getSyncManager().tabSyncListener.syncActive);
    }

    public SyncManager()
    {
        Settings settings = AppServices.getSettings();
        // Field initializers run before this body, so tabSyncListener already exists when it is
        // added as a settings observer.
        settings.addObserver(this.tabSyncListener);
    }

    public final void registerAccountListener()
    {
        // The null check makes repeated calls register only one listener.
        if (this.accountListener == null)
        {
            this.accountListener = new SyncTokenListener(this);
            AppServices.getGcmRegistrar().
                    addListener(this.accountListener);
        }

    }

    public static void initSync()
    {
        if (MainThreadScheduler.hasFlags(1025))
        {
            NativeSyncManager.initialize();
        }
    }

    final void requestSync()
    {
        MainThread.prepare();
        // When ready and native sync is available, sync is triggered natively. Otherwise any
        // pending tokens are replaced by a single full-sync marker and the task is scheduled.
        if (isReady && MainThreadScheduler.hasFlags(1025))
        {
            NativeSyncManager.triggerSync();
        }
        else
        {
            SyncTask task = this.syncTask;
            List<String> tokens = task.pendingTokens;
            if (tokens == null)
            {
                tokens = new ArrayList<>();
            }
            else
            {
                tokens.clear();
            }
            // An empty token requests a full sync.
            tokens.add("");
            task.pendingTokens = tokens;
            // hasPendingTokens makes the next SyncTask.run consume the list; schedule posts the
            // task at most once until it runs.
            task.hasPendingTokens = true;
            task.schedule();
        }
    }

    public final void logout()
    {
        if (this.account != null)
        {
            OAuth2Account account = this.account;
            // Logout is sent only for a non-null account with a non-zero native handle.
            if (account.nativeHandle != 0L)
            {
                account.nativeLogout(account.nativeHandle);
            }
        }
    }

    public static boolean isLoggedIn()
    {
        if (MainThreadScheduler.hasFlags(1025))
        {
            return NativeSyncManager.getStatus() == 1;
        }
        else
        {
            return false;
        }
    }

    public static boolean isSyncEnabled()
    {
        if (MainThreadScheduler.hasFlags(1025))
        {
            // Statuses 1 and 3 count as enabled and 2 and 4 as paused; isLoggedIn accepts only 1.
            int status = NativeSyncManager.getStatus();
            switch (status)
            {
                case 1:
                case 3:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    public static boolean isSyncPaused()
    {
        if (MainThreadScheduler.hasFlags(1025))
        {
            int status = NativeSyncManager.getStatus();
            switch (status)
            {
                case 2:
                case 4:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /** The sync user's state for the usage report: IDLE signed out, PAUSED, else ACTIVE. */
    public final ServiceStatus getStatus()
    {
        // Example: status 3 is enabled and not paused, giving ACTIVE; status 2 gives PAUSED.
        return !isSyncEnabled() && !isSyncPaused() ? ServiceStatus.IDLE : isSyncPaused() ? ServiceStatus.PAUSED : ServiceStatus.ACTIVE;
    }

    public static String getSyncUserName()
    {
        // Without the flags, no native call is made and null is returned.
        return MainThreadScheduler.hasFlags(1025) ? NativeSyncManager.getUserName() : null;
    }

    public static SyncedSession[] getSyncedSessions()
    {
        return NativeSyncManager.getSyncedSessions();
    }

    public static NativeSuggestionProvider getPrimarySuggestionProvider()
    {
        return NativeSyncManager.getPrimarySuggestionProvider();
    }

    public static NativeSuggestionProvider getSecondarySuggestionProvider()
    {
        return NativeSyncManager.getSecondarySuggestionProvider();
    }

    public static void addReadyObserver(SyncReadyObserver observer)
    {
        NativeSyncManager.addReadyObserver(observer);
    }

    public static void removeReadyObserver(SyncReadyObserver observer)
    {
        NativeSyncManager.removeReadyObserver(observer);
    }

    public static boolean hasPendingChanges()
    {
        return NativeSyncManager.hasPendingChanges();
    }

    public static BookmarkModel getBookmarkModel()
    {
        return NativeSyncManager.getBookmarkModel();
    }
}
