package unnamed;

/**
 * Posted when the rate-app prompt is shown.
 */
public class RatingStartedEvent {
}
