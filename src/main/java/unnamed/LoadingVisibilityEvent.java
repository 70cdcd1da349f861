/*
 * Immutable event telling whether the loading view became visible; the byte argument is ignored.
 */
package unnamed;

public final class LoadingVisibilityEvent
{
    public final boolean visible;

    private LoadingVisibilityEvent(boolean visible)
    {
        this.visible = visible;
    }

    LoadingVisibilityEvent(boolean visible, byte b)
    {
        this(visible);
    }
}
