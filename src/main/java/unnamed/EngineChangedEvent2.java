package unnamed;

/**
 * Carries whether the selected engine's id changed.
 */
public class EngineChangedEvent2 {
    public final boolean enabled;

    public EngineChangedEvent2(boolean enabled) {
        this.enabled = enabled;
    }

}
