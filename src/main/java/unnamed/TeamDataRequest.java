/*
 * Request task for one team; its name field receives the team id, and running it executes the
 * team's request handle.
 */
package unnamed;

public final class TeamDataRequest
        extends RequestTask {
    public final String name;
    final TeamData team;

    TeamDataRequest(final TeamData team, final String name) {
        this.team = team;
        this.name = name;
    }

    @Override
    public final void run() {
        this.team.request.execute();
    }
}
