package unnamed;

/**
 * A live match's highlights from its full details: run rates, the batters and bowler at the crease,
 * the current partnership, the last wicket, the recent overs and the balls of the current over.
 */
public final class Highlights extends ItemObservableBase {
    public final RequestHandle request;
    public final SimpleObservableList<BallEntry> ballList = new SimpleObservableList<>();
    public final SimpleObservableList<NameList> recentOvers = new SimpleObservableList<>();
    public String runRate;
    public String requiredRate;
    public String currentBatsman;
    public Location2 partnership;
    public String lastWicket;
    public String striker;
    public String nonStriker;
    public String bowler;

    Highlights(RequestFactory requests, String matchKey) {
        this.request = requests.createRequest(new MatchDetailRequest(this, matchKey));
        observeChild(request);
    }

    final void update(String runRate, String requiredRate, String currentBatsman, Location2 partnership,
                      String lastWicket, String striker, String nonStriker, String bowler, long timeout) {
        this.runRate = runRate;
        this.requiredRate = requiredRate;
        this.currentBatsman = currentBatsman;
        this.partnership = partnership;
        this.lastWicket = lastWicket;
        this.striker = striker;
        this.nonStriker = nonStriker;
        this.bowler = bowler;
        request.setTimeout(timeout);
        refreshState();
    }
}
