package unnamed;

/**
 * Whether the hub's series card was acknowledged ("series_card_acked" in the cricket hub
 * preferences, which SeriesCard writes on the first acknowledgement).
 */
public final class AckState {
    boolean acknowledged = AppContext.getPreferences(PreferenceCategory.CRICKET_HUB).getBoolean("series_card_acked", false);

    public final boolean isAcknowledged() {
        return this.acknowledged;
    }

    public final boolean isAcked() {
        return this.acknowledged;
    }
}
