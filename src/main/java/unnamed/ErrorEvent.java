/*
 * An event object holding one Mode5 value; TrendingRequest posts it when parsing fails.
 */
package unnamed;

public class ErrorEvent {
    public final Mode5 mode;

    public ErrorEvent(Mode5 mode) {
        this.mode = mode;
    }
}
