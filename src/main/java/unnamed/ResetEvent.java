/*
 * Bus event with no fields, posted when the version row opens the store.
 */
package unnamed;

public class ResetEvent {
    private ResetEvent() {
    }

    ResetEvent(byte b) {
        this();
    }
}
