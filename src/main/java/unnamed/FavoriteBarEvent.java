/*
 * Event carrying the priority that FavoriteBarItem.perform posts after an item runs.
 */
package unnamed;

public class FavoriteBarEvent
{

    public FavoriteBarEvent(Priority3 priority3)
    {
        action = priority3;
    }

    public final Priority3 action;
}
