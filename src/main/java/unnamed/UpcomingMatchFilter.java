package unnamed;

/**
 * Keeps not-started matches whose awayTeam equals one of the team ids (the fixtures), beside
 * CompletedMatchFilter's results. An empty team list matches nothing.
 */
final class UpcomingMatchFilter implements Predicate {
    private final ObservableItemList<TeamRef> teams;

    UpcomingMatchFilter(ObservableItemList<TeamRef> teams) {
        this.teams = teams;
    }

    @Override
    public final boolean test(Object item) {
        MatchInfo match = (MatchInfo) item;
        for (TeamRef team : teams.getItems()) {
            if (team.id.equals(match.awayTeam)) {
                return match.status == MatchStatus.NOT_STARTED;
            }
        }
        return false;
    }
}
