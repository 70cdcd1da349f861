package unnamed;

import java.util.EnumSet;
import java.util.List;

public class ItemLoader
{
  protected StreamLoader<? extends ItemDescriptor> loader;
  
  public void initialize() {}
  
  /**
   * initialize() must set loader when it is null. A null option set is treated as empty.
   */
  public final void load(LoadMode paramLoadMode, EnumSet<LoadOption> paramEnumSet)
  {
    if (this.loader == null) {
      initialize();
    }
    if (paramEnumSet == null) {
      paramEnumSet = EnumSet.noneOf(LoadOption.class);
    }
    StreamLoader localStreamLoader = this.loader;
    LoadState localLoadState = (LoadState)localStreamLoader.states.get(this);
    // REFRESH only marks its own status. NO_FAILURE applies only to NEWER and OLDER.
    if (paramLoadMode == LoadMode.REFRESH)
    {
      localLoadState.refresh.requested = true;
    }
    else
    {
      LoadStatus localLoadStatus;
      if (paramLoadMode == LoadMode.NEWER) {
        localLoadStatus = localLoadState.newer;
      } else {
        localLoadStatus = localLoadState.older;
      }
      localLoadStatus.requested = true;
      localLoadStatus.noFailure = paramEnumSet.contains(LoadOption.NO_FAILURE);
    }
    // The load runs later on the stream's scheduler, not inside this call.
    localStreamLoader.scheduler.schedule(new StreamLoader.LoadTask(localStreamLoader, this, paramEnumSet));
  }
  
  public void onLoaded(EnumSet<LoadMode> paramEnumSet, List<? extends ItemDescriptor> loadedItems, List<? extends ItemDescriptor> allItems) {}
  
  public void onStop() {}
}
