/*
 * Coalesces host change callbacks into one posted run. onAction posts at most one run while
 * runScheduled is set. run clears the flag and performs any refresh that AutoplayController
 * deferred meanwhile through pendingUpdate.
 */
package unnamed;

final class PostedAutoplayUpdate
  implements ChangeListener, Runnable
{
  final AutoplayController controller;

  private PostedAutoplayUpdate(AutoplayController paramAutoplayController)
  {
    this.controller = paramAutoplayController;
  }

  PostedAutoplayUpdate(AutoplayController paramAutoplayController, byte paramByte)
  {
    this(paramAutoplayController);
  }

  @Override
  public final void onAction()
  {
    if (!this.controller.runScheduled)
    {
      this.controller.runScheduled = true;
      this.controller.playerHost.post(this);
    }
  }

  @Override
  public final void run()
  {
    this.controller.runScheduled = false;
    if (this.controller.pendingUpdate)
    {
      this.controller.pendingUpdate = false;
      this.controller.refreshVisibleItems();
    }
  }
}
