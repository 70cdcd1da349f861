package unnamed;

/**
 * Posted on the bus for the statistics subscribers to count; it carries no data.
 */
public class DebugEvent {
}
