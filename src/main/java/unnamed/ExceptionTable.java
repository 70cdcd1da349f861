package unnamed;

/**
 * The session's request usage table (OspStatsProvider.getUsageStats()): five sample batches, five
 * metric batches, the summary (LongAndList) and the details (IdList), each made by the factory the first time.
 */
public final class ExceptionTable extends RecordLog {
    public ExceptionTable() {
        super(12);
    }

    public SampleBatch obtainFirstCounters(RecordFactory factory) { return obtain(0, factory::newSampleBatch); }
    public SampleBatch obtainSecondCounters(RecordFactory factory) { return obtain(1, factory::newSampleBatch); }
    public SampleBatch obtainThirdCounters(RecordFactory factory) { return obtain(2, factory::newSampleBatch); }
    public SampleBatch obtainFourthCounters(RecordFactory factory) { return obtain(3, factory::newSampleBatch); }
    public SampleBatch obtainFifthCounters(RecordFactory factory) { return obtain(4, factory::newSampleBatch); }
    public MetricBatch obtainFirstTimings(RecordFactory factory) { return obtain(5, factory::newMetricBatch); }
    public MetricBatch obtainSecondTimings(RecordFactory factory) { return obtain(6, factory::newMetricBatch); }
    public MetricBatch obtainThirdTimings(RecordFactory factory) { return obtain(7, factory::newMetricBatch); }
    public MetricBatch obtainFourthTimings(RecordFactory factory) { return obtain(8, factory::newMetricBatch); }
    public MetricBatch obtainFifthTimings(RecordFactory factory) { return obtain(9, factory::newMetricBatch); }
    public LongAndList obtainSummary(RecordFactory factory) { return obtain(10, factory::newLongAndList); }
    public IdList obtainDetails(RecordFactory factory) { return obtain(11, factory::newIdList); }
}
