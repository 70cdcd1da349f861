package unnamed;

/** The ad statistics of the session (the AdRecord events: AdTracker, ContextEventHandler, AdDisplayController, ...): the logged times and the counters. */
public final class MessageProperty extends RecordLog {
    public MessageProperty() {
        super(2);
    }

    /** 0 ids (loaded images), keys/offsets/ranks (the load times of TimedCountedAdEvent results 1-3). */
    public RepeatedLongs getValueCodes(RecordFactory factory) {
        return obtain(0, factory::newRepeatedLongs);
    }

    /** 0-2 load results, 3 page ad clicks (SimpleAdEvent), 4 empty page ad slots (ReportedAdEvent), 5/6 ads shown and 7/8 ads clicked (all/an ad's first), 9 repeated ads (ContextAdEvent). */
    public CounterBlock getCounters(RecordFactory factory) {
        return obtain(1, () -> factory.newCounterBlock(10));
    }
}
