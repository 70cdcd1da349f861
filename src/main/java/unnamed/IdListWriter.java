/*
 * Writer that feeds each written value into an IdList, calling addValue(0) before appending the
 * value and addValue(1) on flush.
 */
package unnamed;

final class IdListWriter extends PacketWriter {
	final IdList target;

	IdListWriter(IdList idList) {
		super();
        target = idList;
    }

	@Override
	public final void flush() {
		target.addValue(1);
	}

	@Override
	public final void writeValue(long value) {
		target.addValue(0);
		target.getValuesWithDefault().add(Long.valueOf(value));
	}
}
