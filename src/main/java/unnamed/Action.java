/*
 * Callback interface with one parameterless run method and no result.
 */
package unnamed;

public interface Action {
    void run();
}
