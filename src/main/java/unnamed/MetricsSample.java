/*
 * Plain holder for a start time, an end time and a scale.
 */
package unnamed;

final class MetricsSample {
    public long startTime;
    public long endTime;
    public float scale;

    private MetricsSample() {
    }

    MetricsSample(byte ignored) {
        this();
    }
}
