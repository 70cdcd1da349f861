package unnamed;

/**
 * Bus event handled by the main activity; it carries nothing.
 */
public class PeopleEvent {
}
