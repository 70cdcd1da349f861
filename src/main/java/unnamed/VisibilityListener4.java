package unnamed;

/**
 * Called with the new shown state each time it flips.
 */
public interface VisibilityListener4
{
    void onVisibilityChanged(boolean visible);
}
