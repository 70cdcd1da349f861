package unnamed;

import java.lang.ref.WeakReference;

/** Listens for refresh events on behalf of a {@link CardManager}. */
final class CardRefresher {
  /**
   * Weak, so registration on the bus does not keep the manager alive.
   */
  private final WeakReference<CardManager> host;
  boolean active;
  
  CardRefresher(WeakReference<CardManager> host) {
    this.host = host;
  }

  final void cancel() {
    // The active flag prevents unregistering twice.
    if (active) { active = false; EventBus.unregister(this); }
  }

  @Subscribe public final void onEvent(RefreshEvent event) {
    CardManager manager = host.get();
    if (manager == null) {
      // Once the manager is gone, the refresher unregisters itself.
      cancel();
    } else {
      if (manager.needsRefresh) {
        manager.needsRefresh = false;
        // Cards left waiting for an ad while the manager was stopped ask their providers again.
        for (CardLoaderQueue queue : manager.loaderByKey.values()) {
          if (!queue.pending.isEmpty()) queue.refresh();
        }
      }
    }
  }
}
