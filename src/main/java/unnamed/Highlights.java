package unnamed;

/**
 * A live match's highlights from its full details: run rates, the last batter out, the current
 * partnership, the last fall of wicket, the batters and bowler at the crease, the recent overs and
 * the balls of the current over.
 */
public final class Highlights extends ItemObservableBase {
    public final RequestHandle request;
    public final SimpleObservableList<BallEntry> ballList = new SimpleObservableList<>();
    public final RecentOverList recentOvers;
    public String runRate;
    public String requiredRate;
    public String lastBatsman;
    public LivePartnership partnership;
    public String lastWicket;
    public String firstBatsmanName;
    public String secondBatsmanName;
    public String firstBowlerName;
    /** The other bowler of the spell; the full details do not name one, so it stays null. */
    public String secondBowlerName;

    Highlights(RequestFactory requests, String matchKey) {
        this.request = requests.createRequest(new MatchDetailRequest(this, matchKey));
        this.recentOvers = new RecentOverList(requests, matchKey);
        observeChild(request);
    }

    final void update(String runRate, String requiredRate, String lastBatsman, LivePartnership partnership,
                      String lastWicket, String striker, String nonStriker, String bowler, long timeout) {
        this.runRate = runRate;
        this.requiredRate = requiredRate;
        this.lastBatsman = lastBatsman;
        this.partnership = partnership;
        this.lastWicket = lastWicket;
        this.firstBatsmanName = striker;
        this.secondBatsmanName = nonStriker;
        this.firstBowlerName = bowler;
        request.setTimeout(timeout);
        refreshState();
    }
}
