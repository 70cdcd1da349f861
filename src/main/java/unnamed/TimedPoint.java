package unnamed;

/**
 * Touch point with coordinates truncated to int and the timestamp its caller supplies.
 */
final class TimedPoint {
    public final int pointX;
    public final int pointY;
    public final long timestamp;

    public TimedPoint(float x, float y, long t) {
        pointX = (int) x;
        pointY = (int) y;
        timestamp = t;
    }
}
