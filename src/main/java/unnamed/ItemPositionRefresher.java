/*
 * Runnable that calls refresh on its TabVisibilityController; the byte-taking constructor ignores
 * its argument and forwards to the private one.
 */
package unnamed;

final class ItemPositionRefresher
        implements Runnable
{
    final TabVisibilityController controller;

    private ItemPositionRefresher(TabVisibilityController controller)
    {
        this.controller = controller;
    }

    ItemPositionRefresher(TabVisibilityController controller, byte unused)
    {
        this(controller);
    }

    @Override
    public final void run()
    {
        controller.refresh();
    }
}
