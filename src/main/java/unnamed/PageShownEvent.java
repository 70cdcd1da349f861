/*
 * Marker event with no fields, created through its package-private constructor.
 */
package unnamed;

public class PageShownEvent
{
    private PageShownEvent() {}
    PageShownEvent(byte byte0)
    {
        this();
    }
}
