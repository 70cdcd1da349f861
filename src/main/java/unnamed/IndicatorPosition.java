package unnamed;

/**
 * Which side of a match header shows the leading-team indicator (GeneralTeamDetailsView.setState).
 */
public final class IndicatorPosition {
    public static final int NONE = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    private IndicatorPosition() {
    }
}
