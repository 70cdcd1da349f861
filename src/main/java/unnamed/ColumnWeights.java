package unnamed;

/**
 * Layout weights of a batsman row's name and strike-rate columns (BatsmanStatsView.setBarWeights).
 * Wide is the full-width scorecard row: more room for the name, which may take two lines.
 */
public final class ColumnWeights {
    public static final ColumnWeights Wide = new ColumnWeights(4f, 1.5f);

    public final float nameWeight;
    public final float strikeRateWeight;

    ColumnWeights(float nameWeight, float strikeRateWeight) {
        this.nameWeight = nameWeight;
        this.strikeRateWeight = strikeRateWeight;
    }
}
