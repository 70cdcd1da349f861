/*
 * Observable innings score for one team. update replaces status, runs, wickets, overs, balls and
 * run rate together and notifies observers only when any of them differs; the team name stays as
 * constructed.
 */
package unnamed;

public final class ScoreState extends ItemObservableBase {
    public int runs;
    public String status;
    public String teamName;
    public float runRate;
    public int wickets;
    public int overs;
    public int balls;

    public ScoreState(String
                              name, String status, int runs,
                      int wickets, int overs, int balls,
                      float rate) {
        teamName = name;
        this.status = status;
        this.runs = runs;
        this.wickets = wickets;
        this.overs = overs;
        this.balls = balls;
        runRate = rate;
    }

    final void update(String
                              status, int runs, int wickets,
                      int overs, int balls,
                      float rate) {
        // The rate is compared with exact float equality, so any tiny difference counts as a
        // change.
        if (StringUtils.areEqual(status, this.status) && runs == this.runs &&
                wickets == this.wickets && overs == this.overs && balls == this.balls &&
                rate == runRate)
            return;

        this.status = status;
        this.runs = runs;
        this.wickets = wickets;
        this.overs = overs;
        this.balls = balls;
        runRate = rate;
        // Called once, after every field is set.
        refreshState();
    }
}
