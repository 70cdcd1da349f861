/*
 * Reports impressions for favorite item slots and keeps that reporting in step with the host's
 * viewport and change callbacks. The constructor registers a ViewportListener on the host's
 * position state, a PostedAutoplayUpdate as the host callback and a ConnectivityReceiver on the
 * event bus, and onDetach removes them. ViewportListener sets attached and installs a
 * RefreshListener4. refreshVisibleItems then posts one ItemImpressionEvent per qualifying slot and
 * records that slot's item in pendingIds.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AutoplayController extends ItemListSource
  implements FeedSourceHost
{
  /**
   * Items already reported since the last onStart or onResume; clearing it lets every visible item
   * be reported again.
   */
  final Set<FavoriteItem> pendingIds;
  final FavoritesController playerHost;
  /**
   * Set when a refresh is requested while a posted run is queued; PostedAutoplayUpdate.run
   * consumes it and performs the refresh.
   */
  boolean pendingUpdate;
  Refreshable refreshable;
  boolean runScheduled;
  private final ConnectivityReceiver busSubscriber;
  boolean attached;
  private final ViewportListener positionListener;
  private final PostedAutoplayUpdate changeListener;

  public AutoplayController(FavoritesController paramFavoritesController)
  {
    super(Collections.singletonList(paramFavoritesController), new FavoriteViewHolderFactory((byte)0), null);
    this.pendingIds = new HashSet ();
    this.positionListener = new ViewportListener(this, (byte)0);
    this.changeListener = new PostedAutoplayUpdate(this, (byte)0);
    this.busSubscriber = new ConnectivityReceiver(this, (byte)0);
    this.playerHost = paramFavoritesController;
    this.playerHost.positionState.addListener(this.positionListener);
    this.playerHost.setCallback(this.changeListener);
    EventBus.register(this.busSubscriber);
  }

  @Override
  public final void loadMore(ResultCallback<Boolean> paramResultCallback7)
  {
    if (paramResultCallback7 != null)
      paramResultCallback7.onResult(true);
  }

  @Override
  public final void onStart()
  {
    this.pendingIds.clear();
    refreshVisibleItems();
  }

  @Override
  public final void onStop()
  {
    // Drops any deferred refresh, so a run that is already posted does nothing.
    this.pendingUpdate = false;
  }

  @Override
  public final void onPause()
  {
  }

  @Override
  public final void onResume()
  {
    this.pendingIds.clear();
    refreshVisibleItems();
  }

  @Override
  public final void onDetach()
  {
    this.pendingUpdate = false;
    this.playerHost.positionState.removeListener(this.positionListener);
    this.playerHost.setCallback(null);
    this.playerHost.setChangeListener(null);
    EventBus.unregister(this.busSubscriber);
  }

  @Override
  public final FeedSourceHost getHost()
  {
    return this;
  }

  final void refreshVisibleItems()
  {
    if ((this.attached) && (this.playerHost.positionState.getSize() != 0))
    {
      // While PostedAutoplayUpdate has a run queued, the refresh is deferred to that run instead
      // of being done now.
      if (this.runScheduled)
      {
        this.pendingUpdate = true;
      }
      else
      {
        List localList = this.playerHost.getItems();
        if (localList != null)
        {
          int i = localList.size();
          for (int j = 0; j < i; j++)
          {
            FavoriteItemSlot localFavoriteItemSlot = (FavoriteItemSlot)localList.get(j);
            // report items that are at least a third visible, once each unless the new layout is on
            if (((!this.pendingIds.contains(localFavoriteItemSlot.item)) || (FavoriteViewFactory.isNewLayoutEnabled())) && (localFavoriteItemSlot.visiblePercent >= 33))
            {
              EventBus.post(new ItemImpressionEvent(localFavoriteItemSlot.item));
              this.pendingIds.add(localFavoriteItemSlot.item);
            }
          }
        }
      }
    }
  }
}
