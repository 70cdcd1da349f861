package unnamed;

/** The news lists' use in the statistics session (NewsSourceEvent): top, local and video news. */
public final class NewsSourceStats extends RecordLog {
    public NewsSourceStats() {
        super(3);
    }

    public SourceCounter getTopNews(RecordFactory factory) {
        return counter(0, factory);
    }

    public SourceCounter getLocalNews(RecordFactory factory) {
        return counter(1, factory);
    }

    public SourceCounter getVideoNews(RecordFactory factory) {
        return counter(2, factory);
    }

    private SourceCounter counter(int field, RecordFactory factory) {
        if (getField(field) == null) {
            setField(field, 1, factory.newSourceCounter());
        }
        return getField(field);
    }
}
