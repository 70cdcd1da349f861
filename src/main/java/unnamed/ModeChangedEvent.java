/*
 * Event carrying one mode value, such as the MODE_PRIMARY that DataSavingsFragment posts on
 * attach.
 */
package unnamed;

public class ModeChangedEvent {

    public final int mode;

    public ModeChangedEvent(int mode) {
        this.mode = mode;
    }
}
