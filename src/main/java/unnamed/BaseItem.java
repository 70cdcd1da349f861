package unnamed;

/**
 * A start page card made from its stored form: RSS, sport, news, content hub or speed dial.
 * Callers tell the kinds apart by class.
 */
public abstract class BaseItem {
    /** Whether the user has the card switched on. */
    public boolean selected;
}
