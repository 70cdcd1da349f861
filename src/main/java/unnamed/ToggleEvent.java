package unnamed;

/** Asks for a screen to be shown (the main menu's saved pages button). */
public class ToggleEvent {
    public final ToggleType type;

    public ToggleEvent(ToggleType type) {
        this.type = type;
    }
}
