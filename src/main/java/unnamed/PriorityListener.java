/*
 * Receives priority levels from the dispatcher, along with two completion flags.
 */
package unnamed;

public interface PriorityListener {
    void onPriority(Priority5 priority, boolean asyncFinished, boolean fallbackMsfFinished);
}
