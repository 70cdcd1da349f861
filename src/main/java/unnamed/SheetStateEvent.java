package unnamed;

/**
 * Posted when the dimmer behind a bottom sheet is tapped (DimmerController, dimmed true): the
 * main activity dismisses the sheet.
 */
public final class SheetStateEvent {
    public final boolean dimmed;

    public SheetStateEvent(boolean dimmed) {
        this.dimmed = dimmed;
    }
}
