/*
 * Card item that records its acknowledgement once in the cricket hub preferences and notifies its
 * listener on every call.
 */
package unnamed;

public final class SeriesCard {

    private final AckState ackState;
    final SeriesCardActions listener;

    SeriesCard(AckState ackState, SeriesCardActions listener) {
        this.ackState = ackState;
        this.listener = listener;
    }

    final void acknowledge() {
        AckState ackState = this.ackState;
        // If the card is already acknowledged the write is skipped, but onAcknowledged below still
        // runs each time.
        if (!ackState.isAcknowledged()) {
            AppContext.getPreferences(PreferenceCategory.CRICKET_HUB)
                    .edit()
                    .putBoolean("series_card_acked", true)
                    .apply();
            ackState.acknowledged = true;
        }
        listener.onAcknowledged();
    }
}
