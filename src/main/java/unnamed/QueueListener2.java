package unnamed;

/**
 * onDrained is called after the worker is quit with nothing pending.
 */
interface QueueListener2 {
    void onDrained();
}
