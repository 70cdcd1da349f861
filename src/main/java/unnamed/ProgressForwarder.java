/*
 * Buffering callback that posts each finished buffering report, with its address info and time, to
 * the event bus as a TimedEntry.
 */
package unnamed;

public final class ProgressForwarder extends BufferingCallback {
    private ProgressForwarder() {
        super();
    }

    ProgressForwarder(byte unused) {
        this();
    }

    @Override
    public final void onBufferingFinished(AddressInfo addressInfo, long time) {
        EventBus.post(new TimedEntry(addressInfo, time));
    }
}
