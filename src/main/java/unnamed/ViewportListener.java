/*
 * Attaches and detaches AutoplayController impression reporting as the host's position state
 * changes.
 */
package unnamed;

final class ViewportListener
  implements PositionListener
{
  final AutoplayController controller;

  private ViewportListener(AutoplayController paramAutoplayController)
  {
    this.controller = paramAutoplayController;
  }

  ViewportListener(AutoplayController paramAutoplayController, byte paramByte)
  {
    this(paramAutoplayController);
  }

  @Override
  public final void onStateChanged(ListItem paramListItem, int paramInt)
  {
    // Entering STATE_ACTIVE with no refreshable installs a RefreshListener4 as the change listener
    // and refreshes at once. Every other call marks the controller detached and removes the change
    // listener, so refreshVisibleItems then does nothing.
    if ((paramInt == FeedScrollState.STATE_ACTIVE) && (this.controller.refreshable == null))
    {
      this.controller.attached = true;
      this.controller.refreshable = new RefreshListener4(this.controller, (byte)0);
      this.controller.playerHost.setChangeListener(this.controller.refreshable);
      this.controller.refreshVisibleItems();
      return;
    }
    this.controller.attached = false;
    this.controller.playerHost.setChangeListener(null);
    this.controller.refreshable = null;
  }
}
