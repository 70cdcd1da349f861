/*
 * Lists the columns of each table or alias that goes into the match_overview view.
 * MatchViewBuilder selects them in array order and records each one's position, so reordering,
 * adding or removing an entry shifts the indices that lookupIndex returns for every later column.
 */
package unnamed;

final class ColumnNames {
    static final String[] matchColumns = new String[]{
            "id", "ordinal", "status", "title", "msgs_info", "name", "ref",
            "season_name", "season_key", "start_time", "venue", "overall_status_desc",
            "alarm", "summary", "expiration_at", "may_has_videos"};
    static final String[] inningsColumns = new String[]{
            "innings1_score", "innings2_score", "superovers_score", "expiration_at"};
    /**
     * Shared by the team1, team2 and winner joins; positions are keyed by alias and column, so the
     * three copies don't collide.
     */
    static final String[] teamColumns = new String[]{
            "id", "short_name", "name", "expiration_at"};
    static final String[] mvpColumns = new String[]{
            "name", "thumbnail", "runs", "boundaries", "wickets"};
    static final String[] teamStatsColumns = new String[]{
            "total_rr", "recent_rr", "now_rr", "req_rr", "current_partnership",
            "last_bat", "fall_of_wicket", "toss_decision", "toss_winner", "toss_str",
            "expiration_at"};
    static final String[] batsmanColumns = new String[]{
            "ordinal", "player", "runs", "balls", "fours", "sixes", "strike_rate"};
    static final String[] bowlerColumns = new String[]{
            "ordinal", "player", "overs", "maidens", "runs", "wickets", "economy"};
}
