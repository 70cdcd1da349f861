/*
 * Data-free event posted to the bus when a LoadingDialog is constructed.
 */
package unnamed;

public class ShowEvent {
    ShowEvent() {
        super();
    }
}
