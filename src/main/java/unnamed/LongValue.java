/*
 * Record holding one long at field 0. setTimestamp boxes and stores it, and mergeFrom takes the
 * mergeLong result from another LongValue when that result is non-null.
 */
package unnamed;

public final class LongValue extends RecordBase {

  private static int typeId;
  static {
    typeId = -1225893690;
  }

  public LongValue() {
    super(-1);
    setFieldWithDefault(0, 0, false, null);
  }

  public final void setTimestamp(long v) {
    // Passes 1 as the second argument every time, since a primitive long cannot be null.
    setField(0, 1, Long.valueOf(v));
  }

  @Override
  public final RecordBase mergeFrom(final RecordBase from) {
    final LongValue src = (LongValue) from;
    final Long incomingLong0 = ((Long) src.getField(0));
    final Long currentLong0 = ((Long) getField(0));
    final Long mergeSet0 = mergeLong(incomingLong0, currentLong0);
    if (mergeSet0 != null) {
      setField(0, 1, mergeSet0);
    }
    return this;
  }

  @Override
   protected final int getTypeId() {
    return unnamed.LongValue.typeId;
  }

}
