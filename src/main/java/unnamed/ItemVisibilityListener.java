/*
 * Callback told when an item becomes shown or stops being shown.
 */
package unnamed;

public interface ItemVisibilityListener
{
    void onVisibilityChanged(boolean visible);
}
