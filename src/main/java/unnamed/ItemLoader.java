/*
 * Base for a client of a StreamLoader. load marks the requested direction in the loader's
 * per-client state and schedules a load task. initialize, onLoaded and onStop are empty hooks for
 * subclasses.
 */
package unnamed;

import java.util.EnumSet;
import java.util.List;

public class ItemLoader
{
  protected StreamLoader<? extends ItemDescriptor> loader;
  
  public void initialize() {}
  
  public final void load(LoadMode mode, EnumSet<LoadOption> options)
  {
    // initialize runs only while no loader is set. The base version does nothing, so a subclass
    // must assign loader there or earlier.
    if (this.loader == null) {
      initialize();
    }
    if (options == null) {
      options = EnumSet.noneOf(LoadOption.class);
    }
    StreamLoader streamLoader = this.loader;
    // Expects the loader to hold state for this client already; a missing entry fails on the field
    // access below.
    LoadState state = (LoadState)streamLoader.states.get(this);
    if (mode == LoadMode.REFRESH)
    {
      state.refresh.requested = true;
    }
    else
    {
      LoadStatus status;
      if (mode == LoadMode.NEWER) {
        status = state.newer;
      } else {
        status = state.older;
      }
      status.requested = true;
      // NO_FAILURE is recorded only for NEWER and OLDER. For REFRESH the options are not stored in
      // the state, but they still reach the task below.
      status.noFailure = options.contains(LoadOption.NO_FAILURE);
    }
    streamLoader.scheduler.schedule(new StreamLoader.LoadTask(streamLoader, this, options));
  }
  
  public void onLoaded(EnumSet<LoadMode> modes, List<? extends ItemDescriptor> loadedItems, List<? extends ItemDescriptor> allItems) {}
  
  public void onStop() {}
}
