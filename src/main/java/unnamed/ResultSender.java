/*
 * Delivers one result to onDeliver along with the current flags; a second deliver throws
 * IllegalStateException naming the tag. isDone reports true once either done or sent is set.
 */
package unnamed;

public class ResultSender<T> {
    private boolean done;
    private boolean sent;
    private Object tag;
    int flags;

    ResultSender(Object tag) {
        this.tag = tag;
    }

    public final void deliver(T result) {
        if (this.done) {
            throw new IllegalStateException("sendResult() called twice for: " + this.tag);
        }
        this.done = true;
        onDeliver(result, this.flags);
    }

    void onDeliver(T t, int flags) {
        // Child classes can implement this to get the data.
    }

    final boolean isDone() {
        return this.done || this.sent;
    }
}
