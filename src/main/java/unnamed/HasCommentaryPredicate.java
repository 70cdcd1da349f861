/*
 * Accepts a ball entry only when its text is neither null nor empty, since TextUtils.isEmpty
 * treats both as empty.
 */
package unnamed;

import android.text.TextUtils;

final class HasCommentaryPredicate implements Predicate<BallEntry> {
    final MatchStatsBinder binder;

    HasCommentaryPredicate(MatchStatsBinder matchStatsBinder) {
        binder = matchStatsBinder;
    }

    @Override
    public final boolean test(BallEntry text) {
        return !TextUtils.isEmpty(text.text);
    }
}
