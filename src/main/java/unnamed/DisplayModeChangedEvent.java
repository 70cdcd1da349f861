/*
 * Event object carrying one mutable int value and no behaviour.
 */
package unnamed;

public class DisplayModeChangedEvent {
    public int value;
}
