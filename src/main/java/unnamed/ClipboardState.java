package unnamed;

/**
 * Clipboard state shared by the suggestion panels: whether the paste suggestion for the current
 * clipboard URL has been shown, so it is offered once.
 */
public final class ClipboardState {
    public boolean pasteSuggestionShown;
}
