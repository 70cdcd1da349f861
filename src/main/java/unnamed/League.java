package unnamed;

/**
 * A cricket league the hub can follow; selected is the switch the user sets in the league list
 * and the "league_selected" column it is saved to.
 */
public final class League {
    public final String id;
    public final String name;
    public boolean selected;

    League(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    final void setEnabled(boolean enabled) {
        selected = enabled;
    }
}
