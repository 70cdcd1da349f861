package unnamed;

/**
 * Helper interface for delaying certain UI actions.
 */
public interface RunnablePoster {

    /**
     * Runs the action later. NewsSettingsSuggestionCard uses it to defer hiding or opening
     * settings.
     */
    void post(Runnable action);
}
