package unnamed;

/**
 * The session's request usage table (OspManager2.getUsageStats()): five counter groups, five
 * timing groups, the summary and the details, each made by the factory the first time.
 */
public final class ExceptionTable extends RecordLog {
    public ExceptionTable() {
        super(12);
    }

    public CounterGroup obtainFirstCounters(RecordFactory factory) { return obtain(0, factory::newCounterGroup); }
    public CounterGroup obtainSecondCounters(RecordFactory factory) { return obtain(1, factory::newCounterGroup); }
    public CounterGroup obtainThirdCounters(RecordFactory factory) { return obtain(2, factory::newCounterGroup); }
    public CounterGroup obtainFourthCounters(RecordFactory factory) { return obtain(3, factory::newCounterGroup); }
    public CounterGroup obtainFifthCounters(RecordFactory factory) { return obtain(4, factory::newCounterGroup); }
    public TimingGroup obtainFirstTimings(RecordFactory factory) { return obtain(5, factory::newTimingGroup); }
    public TimingGroup obtainSecondTimings(RecordFactory factory) { return obtain(6, factory::newTimingGroup); }
    public TimingGroup obtainThirdTimings(RecordFactory factory) { return obtain(7, factory::newTimingGroup); }
    public TimingGroup obtainFourthTimings(RecordFactory factory) { return obtain(8, factory::newTimingGroup); }
    public TimingGroup obtainFifthTimings(RecordFactory factory) { return obtain(9, factory::newTimingGroup); }
    public UsageSummary obtainSummary(RecordFactory factory) { return obtain(10, factory::newUsageSummary); }
    public UsageDetails obtainDetails(RecordFactory factory) { return obtain(11, factory::newUsageDetails); }
}
