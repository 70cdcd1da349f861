package unnamed;

/** The data savings state logged with a search: on, automatic (a savings mode is active) or off. */
public enum SavingsState {
    ENABLED, AUTO, DISABLED
}
