/*
 * Stores a match summary card through the shared MatchCardBuilder, with an expiry computed from
 * that card, then reports success. An error from the fetch or token step reports failure.
 */
package unnamed;

import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.SummaryCard;
import com.opera.android.hub.internal.cricket.cricketapi.match.summary.MatchSummaryResponse;

final class MatchSummaryCallback implements AuthCallback<MatchSummaryResponse> {
    final String date;
    final LoadResultCallback listener;
    final CricketRepository repository;

    MatchSummaryCallback(CricketRepository repository, String date, LoadResultCallback listener) {
        this.repository = repository;
        this.date = date;
        this.listener = listener;
    }

    @Override
    public final void onFailure(String failureReason, int responseCode) {
        listener.onFailure();
    }

    @Override
    public final void onSuccess(ResponseBody<MatchSummaryResponse> response) {
        MatchCardBuilder helper = repository.processor;
        MatchSummaryResponse summary = response.body();
        // Missing data or an incomplete card is still reported as success, with nothing published.
        if (summary.data == null ||
                MatchCardBuilder.isIncomplete(summary.data.card)) {
            listener.onSuccess();
            return;
        }

        SummaryCard card = summary.data.card;
        long expires = ExpirationCalculator.expirationFor(card);
        helper.publishCard(card, expires);
        // Called after publishCard returns, so listeners run once the card has been handed over.
        listener.onSuccess();
    }
}
