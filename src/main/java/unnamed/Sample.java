/*
 * Holds three Long fields, ids 0 to 2, with id 1 alone registered with true. increment counts a
 * field up through incrementCounter, and mergeFrom combines another Sample into this one with
 * mergeLong, writing only non-null results.
 */
package unnamed;

public final class Sample extends RecordBase {
  private static int typeId = -1111096545;

  @Override
  protected final int getTypeId() {
    return typeId;
  }

  public Sample() {
    super(1);
    setFieldWithDefault(0, 0, false, null);
    setFieldWithDefault(1, 0, true, null);
    setFieldWithDefault(2, 0, false, null);
  }

  /**
   * Counts one more in field id (0 to 2).
   */
  public final void increment(int id) {
    // The id is forwarded unchanged, with no check against the 0 to 2 range here.
    incrementCounter(id);
  }

  @Override
  public final RecordBase mergeFrom(RecordBase src2) {
    Sample src = (Sample) src2;
    Long mergeTid = mergeLong((Long) src.getField(0), (Long) getField(0));
    if (mergeTid != null) {
      setField(0, 1, mergeTid);
    }
    Long mergePriority = mergeLong((Long) src.getField(1), (Long) getField(1));
    if (mergePriority != null) {
      setField(1, 1, mergePriority);
    }
    Long mergeSequence = mergeLong((Long) src.getField(2), (Long) getField(2));
    if (mergeSequence != null) {
      setField(2, 1, mergeSequence);
    }
    return this;
  }
}
