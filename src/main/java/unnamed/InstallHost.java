/*
 * Declares one callback, refresh(), with no arguments and no result.
 */
package unnamed;

public interface InstallHost {
    void refresh();
}
