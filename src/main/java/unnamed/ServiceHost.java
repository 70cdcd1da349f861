/*
 * Exposes a settings store as a TabChangeListener, plus a flush operation.
 */
package unnamed;

public interface ServiceHost {
    TabChangeListener getSettingsStore();

    void flush();
}
