/*
 * Marker event with no data, posted when the visible language card needs refreshing.
 */
package unnamed;

public class LanguageCardRefreshEvent
{
    LanguageCardRefreshEvent()
    {
    }
}
