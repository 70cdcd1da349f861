package unnamed;

/**
 * Asks the main activity to hide the pull spinner.
 */
public class SpinnerHideEvent {
}
