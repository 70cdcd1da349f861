package unnamed;

/**
 * The usage tracker OspManager keeps beside its timing source. Nothing calls a member of it
 * (OperaMenu's getInstance().track(TrackerAction) is another version's and waits on TrackerAction).
 */
public final class UsageTracker {
}
