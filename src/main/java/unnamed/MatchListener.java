/*
 * Told when a match is asked to change its active state.
 */
package unnamed;

public interface MatchListener {
    void onMatchChanged(MatchInfo match, Boolean active);
}
