/*
 * Pairs a dimmer listener with an enabled flag, both in final fields.
 */
package unnamed;

public class DimmerToggle {

    public final DimmerListener listener;
    public final boolean enabled;


    public DimmerToggle(DimmerListener listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }
}
