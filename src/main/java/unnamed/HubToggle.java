/*
 * Mutable holder for a single visibility flag, with no behaviour of its own.
 */
package unnamed;

public class HubToggle {
    public boolean visible;
}
