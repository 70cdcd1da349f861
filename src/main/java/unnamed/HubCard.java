/*
 * Holds a title and an enabled flag that the constructor always sets true.
 */
package unnamed;

public class HubCard {
    public final boolean enabled;
    public final String title;

    public HubCard(String str) {
        this.enabled = true;
        this.title = str;
    }
}
