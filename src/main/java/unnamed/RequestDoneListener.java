/*
 * XmlRequest calls this after storing a response code, or 0 on failure.
 */
package unnamed;

public interface RequestDoneListener {
    void onRequestDone();
}
