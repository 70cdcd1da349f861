package unnamed;

import android.text.TextUtils;

final class HasCommentaryPredicate implements Predicate<Object> {
    final MatchStatsBinder binder;

    HasCommentaryPredicate(MatchStatsBinder matchStatsBinder) {
        binder = matchStatsBinder;
    }

    /**
     * Keeps only entries whose text is non-empty. Items must be BallEntry, or the cast throws.
     */
    @Override
    public final boolean test(Object text) {
        return !TextUtils.isEmpty(((BallEntry) text).text);
    }
}
