package unnamed;

/**
 * One ball of a match's commentary: its comment, ball number within the over, innings, over label
 * ("12.3", shown as the title), batting team and over number.
 */
public final class BallEntry {
    public final String text;
    public final String ball;
    public final String innings;
    public final String title;
    public final String battingTeam;
    public final int over;

    BallEntry(String text, String ball, String innings, String title, String battingTeam, int over) {
        this.text = text;
        this.ball = ball;
        this.innings = innings;
        this.title = title;
        this.battingTeam = battingTeam;
        this.over = over;
    }
}
