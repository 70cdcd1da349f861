/*
 * Carries the compression mode whose savings resetSavings has just reset.
 */
package unnamed;

public class CompressionModeEvent {
    public final CompressionMode mode;

    CompressionModeEvent(CompressionMode mode) {
        this.mode = mode;
    }
}
