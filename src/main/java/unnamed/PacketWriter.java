/*
 * Callback base that receives a stream of long values. onStart and onEnd are optional hooks,
 * writeValue takes each value and flush ends the batch. The two factories adapt it onto a
 * MetricBatch or a SampleBatch, turning each callback into a clearField call and each value into a
 * list append. The code enforces no call order.
 */
package unnamed;

abstract class PacketWriter {

    PacketWriter() { }

	public void onStart() { }

	public abstract void writeValue(long value);

	public void onEnd() { }

    public abstract void flush();

	/**
	 * For onStart, writeValue(5), writeValue(7), onEnd and then flush, the batch sees clearField
	 * 1, 0, 0, 2, 3, and its values list gains 5 then 7.
	 */
	static PacketWriter forMetricBatch(final MetricBatch metricBatch) {
	    return new PacketWriter() {
            @Override
            public final void flush() {
                metricBatch.clearField(3);
            }

            @Override
            public final void writeValue(long j) {
                metricBatch.clearField(0);
                metricBatch.getMutableValues().add(Long.valueOf(j));
            }

            @Override
            public final void onStart() {
                metricBatch.clearField(1);
            }

            @Override
            public final void onEnd() {
                metricBatch.clearField(2);
            }
        };
    }

	/**
	 * onStart stays the inherited no-op, so only indices 0, 1 and 2 reach clearField here.
	 */
	static PacketWriter forSampleBatch(final SampleBatch sampleBatch) {
		return new PacketWriter() {
			@Override
			public final void flush() {
				sampleBatch.clearField(1);
			}

			@Override
			public final void writeValue(long value) {
				sampleBatch.clearField(0);
				sampleBatch.getMutableSamples().add(Long.valueOf(value));
			}

            @Override
            public final void onEnd() {
                sampleBatch.clearField(2);
            }
        };
    }
}
