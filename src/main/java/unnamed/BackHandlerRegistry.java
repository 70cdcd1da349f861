/*
 * Registers and unregisters back handlers; BackHandlingFragment calls both across attach and
 * detach.
 */
package unnamed;

public interface BackHandlerRegistry {
    void register(BackHandler backHandler);

    void unregister(BackHandler backHandler);
}
