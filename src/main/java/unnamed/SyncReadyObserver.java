/*
 * Local type for NativeSyncManager ready observers passed through SyncManager.
 */
package unnamed;

import com.opera.android.sync.NativeSyncManager;

public abstract class SyncReadyObserver extends NativeSyncManager.ReadyObserver
{
}
