package unnamed;

/**
 * The hub feed's card state: the cricket bar card's preferences and the series card's
 * acknowledgement, created on first use and kept for the hub's lifetime.
 */
public final class CardSettings {
    AckState ackState;
    private final ApiStore settings;

    CardSettings(ApiStore settings) {
        this.settings = settings;
    }

    public final CricketBarPrefs getBar() {
        return this.settings.getCricketBarPrefs();
    }
}
