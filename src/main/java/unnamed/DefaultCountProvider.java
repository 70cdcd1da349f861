/*
 * Exposes lower and upper bounds by delegating both to the shared MainFeedConfigHolder instance,
 * fetched once when the provider is built.
 */
package unnamed;

public final class DefaultCountProvider implements IntBounds
{
    final MainFeedConfigHolder counter = MainFeedConfigHolder.getInstance();

    private DefaultCountProvider()
    {
    }

    public DefaultCountProvider(byte b)
    {
        this();
    }

    @Override
    public final int getLower()
    {
        return counter.getLower();
    }

    @Override
    public final int getUpper()
    {
        return counter.getUpper();
    }
}
