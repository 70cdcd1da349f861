/*
 * A ranker that is also told which ad was chosen.
 */
package unnamed;

public interface AdSelector extends AdRanker {
    void select(AdEvent ad);
}
