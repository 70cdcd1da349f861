package unnamed;

/**
 * Bus event with no payload. Its type alone is the signal.
 */
public class ToolbarTapEvent {
}
