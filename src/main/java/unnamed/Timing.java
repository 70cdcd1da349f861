/*
 * Holds two Long fields, ids 0 and 1, and merges another Timing into this one through mergeLong,
 * writing only non-null results.
 */
package unnamed;

public final class Timing extends RecordBase {
  private static int typeId = 2040011205;

  @Override
  protected final int getTypeId() {
    return typeId;
  }

  public Timing() {
    super(1);
    setFieldWithDefault(0, 0, false, null);
    setFieldWithDefault(1, 0, false, null);
  }

  public final void setCount(int value) {
    // The argument is handed to incrementCounter unchanged, so it acts as the field id passed
    // there.
    incrementCounter(value);
  }

  @Override
  public final RecordBase mergeFrom(RecordBase src2) {
    Timing src = (Timing) src2;
    Long mergeCount = mergeLong((Long) src.getField(0), (Long) getField(0));
    if (mergeCount != null) {
      setField(0, 1, mergeCount);
    }
    Long mergeBytes = mergeLong((Long) src.getField(1), (Long) getField(1));
    if (mergeBytes != null) {
      setField(1, 1, mergeBytes);
    }
    return this;
  }
}
