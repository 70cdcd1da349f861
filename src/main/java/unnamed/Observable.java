/*
 * Pairs register and unregister for a Listener2 on one source.
 */
package unnamed;

public interface Observable {
    void register(Listener2 listener);

    void unregister(Listener2 listener);
}
