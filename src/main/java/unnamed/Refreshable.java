/*
 * An object whose contents can be reloaded on request through refresh.
 */
package unnamed;

public interface Refreshable {
    void refresh();
}
