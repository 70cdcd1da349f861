package unnamed;

/**
 * Told when a list item's place against the viewport changes; state is one of the ItemVisibility
 * values.
 */
public interface ItemPositionListener {
    void onStateChanged(ListItem item, int state);
}
