/*
 * Observable captain, coach and keeper names for one team in one match, backed by a squad request
 * keyed on both ids. update keeps the request timeout current and refreshes state only on a real
 * change.
 */
package unnamed;

public final class SquadData
        extends ItemObservableBase {
    public final String matchId;
    public final String teamId;
    public String captain;
    public String coach;
    public String keeper;
    public final RequestHandle request;

    SquadData(final RequestFactory requests, final String matchId, final String teamId) {
        this.request = requests.createRequest(new SquadDataRequest(this, matchId, teamId));
        this.matchId = matchId;
        this.teamId = teamId;
        this.observeChild(this.request);
    }

    SquadData(final RequestFactory requests, final String matchId, final String teamId, final String captain, final String coach, final String keeper, final long timeout) {
        this.request = requests.createTimedRequest(new SquadDataRequest(this, matchId, teamId), timeout);
        this.matchId = matchId;
        this.teamId = teamId;
        this.captain = captain;
        this.coach = coach;
        this.keeper = keeper;
        this.observeChild(this.request);
    }

    final void update(final String captain, final String coach, final String keeper, final long timeout) {
        this.request.setTimeout(timeout);
        // Each field is compared with nulls handled: it differs when exactly one side is null or
        // the values are unequal, e.g. null vs null is unchanged and null vs "X" is changed. Any
        // one difference replaces all three fields.
        if (((null != this.captain || captain != null) && (null == this.captain || !this.captain.equals(captain))) || ((null != this.coach || coach != null) && (null == this.coach || !this.coach
                .equals(coach))) || ((null != this.keeper || keeper != null) && (null == this.keeper || !this.keeper.equals(keeper)))) {
            this.captain = captain;
            this.coach = coach;
            this.keeper = keeper;
            this.refreshState();
        }
    }
}
