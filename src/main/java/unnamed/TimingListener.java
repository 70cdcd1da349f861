package unnamed;

/**
 * Told the time of each timing a TimingSource takes.
 */
public interface TimingListener {
    void onTiming(long time);
}
