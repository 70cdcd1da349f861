/*
 * Computes the time, in epoch milliseconds, until which stored match data stays valid. Live
 * matches expire in a minute. Completed ones expire in five hours, or in thirty minutes while the
 * card's data review checkpoint is in review. Upcoming ones expire at their start time, kept
 * between one minute and one hour from now, and other cases get an hour. A non-null inflated
 * expiration passed in overrides all of this.
 */
package unnamed;

import com.opera.android.hub.internal.cricket.cricketapi.common.CardBase;
import com.opera.android.hub.internal.cricket.cricketapi.common.MatchBase;
import com.opera.android.hub.internal.cricket.cricketapi.schedule.ScheduledMatch;

import java.util.concurrent.TimeUnit;

final class ExpirationCalculator {
    private static final long FULL_MATCH_MILLIS = TimeUnit.HOURS.toMillis(3);
    private static final long HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);
    private static final long MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);
    private static final long COMPLETED_MILLIS = TimeUnit.HOURS.toMillis(5);
    private static final long COMPLETED_REVIEW_MILLIS = TimeUnit.MINUTES.toMillis(30);
    private static final long DEFAULT_EXPIRY_MILLIS = TimeUnit.HOURS.toMillis(1);

    static long defaultExpiration() {
        return System.currentTimeMillis() + DEFAULT_EXPIRY_MILLIS;
    }

    static long expirationFor(CardBase matchBase) {
        // The cast selects the private MatchBase overload; without it the call would resolve to
        // this same method and recurse forever.
        return expirationFor((MatchBase) matchBase);
    }

    private static long expirationFor(MatchBase matchBase) {
        long result;

        long now = System.currentTimeMillis();
        Long startTimeMillis = MatchCardBuilder.startTimeMillis(matchBase);
        MatchStatus status = MatchStatus.fromString(matchBase.status);

        if (status == MatchStatus.STARTED) {
            result = now + MINUTE_MILLIS;
        } else if (status == MatchStatus.COMPLETED) {
            if (matchBase instanceof CardBase &&
                ReviewState.fromString(((CardBase) matchBase).data_review_checkpoint) == ReviewState.REVIEW) {
                result = now + COMPLETED_REVIEW_MILLIS;
            } else {
                result = now + COMPLETED_MILLIS;
            }
        } else if (startTimeMillis == null) {
            result = now + HOUR_MILLIS;
        } else if (status == MatchStatus.NOT_STARTED) {
            // Update the record at match time, and at least once every hour
            result = Math.min(startTimeMillis, now + HOUR_MILLIS);
            // However be no more often than once per minute
            result = Math.max(result, now + MINUTE_MILLIS);
        } else {
            result = now + HOUR_MILLIS;
        }

        return result;
    }

    static long expirationFor(MatchBase matchBase, Long inflatedExpiration) {
        // The ScheduledMatch and CardBase branches both end in the same MatchBase computation.
        return inflatedExpiration != null
                ? inflatedExpiration
                : matchBase instanceof ScheduledMatch
                    ? expirationFor((ScheduledMatch) matchBase)
                    : matchBase instanceof CardBase
                ? expirationFor((CardBase) matchBase)
                : expirationFor(matchBase);
    }

    static long expirationFor(ScheduledMatch match) {
        return expirationFor((MatchBase) match);
    }

    static long expirationOrDefault(Long inflatedExpiration) {
        // With no value given, the expiration is three hours from now.
        return inflatedExpiration != null
                ? inflatedExpiration
                : System.currentTimeMillis() + FULL_MATCH_MILLIS;
    }
}
