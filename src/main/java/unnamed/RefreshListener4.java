/*
 * Refreshable that ViewportListener installs as the host's change listener; each refresh call
 * reruns AutoplayController.refreshVisibleItems.
 */
package unnamed;

final class RefreshListener4
  implements Refreshable
{
  final AutoplayController controller;

  private RefreshListener4(AutoplayController paramAutoplayController)
  {
    this.controller = paramAutoplayController;
  }

  RefreshListener4(AutoplayController paramAutoplayController, byte paramByte)
  {
    this(paramAutoplayController);
  }

  @Override
  public final void refresh()
  {
    this.controller.refreshVisibleItems();
  }
}
