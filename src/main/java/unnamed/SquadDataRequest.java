/*
 * Request task carrying the match and team ids of one squad; running it executes that squad's
 * request handle.
 */
package unnamed;

public final class SquadDataRequest
        extends RequestTask {
    public final String matchId;
    public final String teamId;
    final SquadData squad;

    SquadDataRequest(final SquadData squad, final String matchId, final String teamId) {
        this.squad = squad;
        this.matchId = matchId;
        this.teamId = teamId;
    }

    @Override
    public final void run() {
        this.squad.request.execute();
    }
}
