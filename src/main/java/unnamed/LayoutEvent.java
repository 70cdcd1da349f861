package unnamed;

/**
 * Bus event handled by the main activity: the layout changed.
 */
public class LayoutEvent {
}
