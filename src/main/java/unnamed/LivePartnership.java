package unnamed;

/**
 * The current partnership of a live match: the two batters, its run rate and length, each batter's
 * runs in it and its total.
 */
public final class LivePartnership {
    public final String strikerName;
    public final String nonStrikerName;
    public final String runRate;
    public final String oversBalls;
    public final int strikerRuns;
    public final int nonStrikerRuns;
    public final int runs;

    LivePartnership(String strikerName, String nonStrikerName, String runRate, String oversBalls, int strikerRuns,
              int nonStrikerRuns, int runs) {
        this.strikerName = strikerName;
        this.nonStrikerName = nonStrikerName;
        this.runRate = runRate;
        this.oversBalls = oversBalls;
        this.strikerRuns = strikerRuns;
        this.nonStrikerRuns = nonStrikerRuns;
        this.runs = runs;
    }
}
