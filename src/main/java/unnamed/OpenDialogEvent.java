package unnamed;

/**
 * Posted when an OpenDialogOnClick span is clicked: asks for the dialog its text links to.
 */
public final class OpenDialogEvent {
}
