/*
 * Builds a CricketStore from a given ServiceFactory.
 */
package unnamed;

public interface MatchDataProvider {
    CricketStore create(ServiceFactory factory);
}
