/*
 * Posted by setSelectedEngine; enabled holds whether the selected id counted as changed.
 */
package unnamed;

public class SelectedEngineChangedEvent {
    public final boolean enabled;

    public SelectedEngineChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }

}
