/*
 * Joins the schedule answers for one or two months. Each ScheduleResponseCallback fills its slot
 * and counts down through tryComplete. The last call turns every non-null slot into MatchInfo
 * items, saves them with teamFactory and tells the LoadResultCallback once. The responses,
 * responseCount and timestamp fields are shared with those callbacks and are read only on the
 * final countdown.
 */
package unnamed;

import android.util.Pair;

import com.opera.android.hub.internal.cricket.cricketapi.schedule.Day;
import com.opera.android.hub.internal.cricket.cricketapi.schedule.Month;
import com.opera.android.hub.internal.cricket.cricketapi.schedule.ScheduleResponse;
import com.opera.android.hub.internal.cricket.cricketapi.schedule.ScheduledMatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

final class ScheduleBatch {
    final ScheduleDateRange owner;
    private final int expected;
    private final LoadResultCallback callback;
    /**
     * One slot per expected month; a slot stays null when that month's request failed.
     */
    final ScheduleResponse[] responses;
    /**
     * Starts at the expected count and drops by one per answer, success or failure.
     */
    private int pending;
    /**
     * Read only through expirationOrDefault, to get the expiry of the saved match list.
     */
    Long timestamp;
    /**
     * Number of successful answers, raised by ScheduleResponseCallback before it calls
     * tryComplete.
     */
    int responseCount;

    ScheduleBatch(ScheduleDateRange owner, LoadResultCallback callback, int expected) {
        this.owner = owner;
        responses = new ScheduleResponse[expected];
        this.expected = expected;
        pending = expected;
        this.callback = callback;
    }

    final void tryComplete() {
        pending--;
        // Returns until the last answer arrives. With two months, the first answer leaves 1 and
        // returns; the second reaches 0 and continues.
        if (pending > 0) return;

        if (responseCount == 0) {
            callback.onFailure();
            return;
        }

        MatchCardBuilder helper = owner.processor;
        Collection<ScheduleResponse> list = Arrays.asList(responses);
        Long ts = timestamp;

        List<MatchInfo> matches = new ArrayList<>();
        // Counts the matches kept in this pass, and shadows the responses field inside this
        // method.
        int responses = 0;
        long expires = ExpirationCalculator.expirationOrDefault(ts);
        for (ScheduleResponse response : list) {
            // this request failed
            if (response == null) continue;

            if (response.data == null || response.data.months == null) {
                continue;
            }
            for (Month month : response.data.months) {
                if (month.days == null) {
                    continue;
                }
                for (Day day : month.days) {
                    if (day == null || day.matches == null) {
                        continue;
                    }
                    for (ScheduledMatch m : day.matches) {
                        if (m == null) {
                            continue;
                        }
                        MatchInfo matchInfo = null;
                        // A match is kept only when key, status, title, season name and related
                        // name are present and both teams resolve. Any other match is skipped
                        // without failing the batch.
                        if (m.key != null && m.status != null &&
                                m.title != null && m.season.name != null &&
                                m.related_name != null) {
                            long matchExpires = ExpirationCalculator.expirationFor(m);

                            // when is this game started?
                            Long start = MatchCardBuilder.startTimeMillis(m);

                            // resolve teams
                            Pair<TeamData, TeamData> teams = helper.resolveTeams(m, null);
                            if (teams != null) {
                                MatchStatus status = MatchStatus.fromString(m.status);
                                helper.teamFactory.registerSeason(m.season.name);
                                matchInfo = helper.teamFactory.newMatchWithStatus(
                                        m.key, status, m.title,
                                        m.season.name, m.season.key, m.related_name,
                                        teams.first.id, teams.second.id, start, m.venue,
                                        MatchCardBuilder.winnerName(m, teams.first, teams.second),
                                        MatchCardBuilder.statusMessage(m), null, matchExpires,
                                        m.may_have_videos
                                );
                            }
                        }
                        // got a match
                        if (matchInfo != null) {
                            matches.add(matchInfo);
                            responses++;
                        }
                    }
                }
            }
        }

        // save schedule for future references
        helper.teamFactory.saveMatches(matches, expires);

        // The list is saved above even when empty, before success or failure is decided. Answers
        // that arrived but held no usable match count as failure: if one month failed and the
        // other returned only incomplete matches, responseCount is 1 but 0 matches were kept, so
        // onFailure runs.
        if (responses == 0) {
            responseCount = 0;
        }

        if (responseCount > 0) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }
}
