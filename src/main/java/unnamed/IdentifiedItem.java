package unnamed;

/** A list entry known by its id that can be shown or hidden (ToggleItem). */
public interface IdentifiedItem {
    int getId();

    boolean isVisible();
}
