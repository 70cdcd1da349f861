/*
 * Callbacks a PollScheduler uses to report that a poll is due.
 */
package unnamed;

interface PollListener {
    void onPollDue();

    void onIdle();
}
