/*
 * Event source type whose items always span the full width.
 */
package unnamed;

public final class ExpandedItemType extends EventSource
{
    @Override
    public final boolean isFullWidth() {
        return true;
    }
}
