/*
 * Writer that feeds values into a LongAndList: each value calls setLimit(0) and then appends to
 * getEntries, while flush calls setLimit(1).
 */
package unnamed;

final class LongAndListWriter extends PacketWriter {
	final LongAndList target;

	LongAndListWriter(LongAndList longAndList) {
		super();
        target = longAndList;
    }

	@Override
	public final void flush() {
		target.setLimit(1);
	}

	@Override
	public final void writeValue(long value) {
		target.setLimit(0);
		target.getEntries().add(Long.valueOf(value));
	}
}
