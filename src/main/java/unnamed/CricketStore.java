/*
 * Local cricket store: loads for leagues and for keys that report through callbacks, plus saves of
 * state, match info, lists and teams.
 */
package unnamed;

import java.util.Collection;

public interface CricketStore {
    void loadLeagues();

    void loadWithCallback(LoadResultCallback callback);

    void saveRecord(HubState info);

    void saveSetting(MatchInfo setting);

    void saveItem(MatchList item);

    void loadKeyed(String key, LoadResultCallback callback);

    void saveAll(Collection<? extends TeamData> teams);
}
