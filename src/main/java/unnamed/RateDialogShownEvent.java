package unnamed;

/** Posted when the rate dialog has been shown. */
public final class RateDialogShownEvent {
}
