/*
 * Holds twelve fields: Long values at ids 0 to 6 and 8 to 11, and a nested Sample at id 7. Ids 7
 * and 11 are the only ones registered with true. getOrCreateSample builds the Sample on first use
 * through a TypeRegistry, and mergeFrom folds another Record into this one, merging each Long
 * through mergeLong and the Sample through mergeRecord.
 */
package unnamed;

public final class Record extends RecordBase {
  private static int typeId = 2079072898;

  @Override
  protected final int getTypeId() {
    return typeId;
  }

  public Record() {
    super(1);
    setFieldWithDefault(0, 0, false, null);
    setFieldWithDefault(1, 0, false, null);
    setFieldWithDefault(2, 0, false, null);
    setFieldWithDefault(3, 0, false, null);
    setFieldWithDefault(4, 0, false, null);
    setFieldWithDefault(5, 0, false, null);
    setFieldWithDefault(6, 0, false, null);
    setFieldWithDefault(7, 0, true, null);
    setFieldWithDefault(8, 0, false, null);
    setFieldWithDefault(9, 0, false, null);
    setFieldWithDefault(10, 0, false, null);
    setFieldWithDefault(11, 0, true, null);
  }

  /**
   * @return sample field (id=7), creating it if unset.
   */
  public final Sample getOrCreateSample(TypeRegistry reg) {
    // Creates the Sample only when field 7 is unset, so repeated calls return the same stored
    // object.
    Sample v = (Sample) getField(7);
    if (v == null) {
      setField(7, 1, reg.createSample());
      // Reads the field back after storing, so the caller gets what the record now holds in field
      // 7 rather than the object the registry returned.
      v = (Sample) getField(7);
    }
    return v;
  }

  public final void clearSlot(int id) {
    // Passes id straight to incrementCounter; no range check is made here.
    incrementCounter(id);
  }

  @Override
  public final RecordBase mergeFrom(RecordBase src2) {
    Record src = (Record) src2;
    Long mergeId = mergeLong((Long) src.getField(0), (Long) getField(0));
    if (mergeId != null) {
      setField(0, 1, mergeId);
    }
    Long mergeSeq = mergeLong((Long) src.getField(1), (Long) getField(1));
    if (mergeSeq != null) {
      setField(1, 1, mergeSeq);
    }
    Long mergeEpoch = mergeLong((Long) src.getField(2), (Long) getField(2));
    if (mergeEpoch != null) {
      setField(2, 1, mergeEpoch);
    }
    Long mergeStart = mergeLong((Long) src.getField(3), (Long) getField(3));
    if (mergeStart != null) {
      setField(3, 1, mergeStart);
    }
    Long mergeEnd = mergeLong((Long) src.getField(4), (Long) getField(4));
    if (mergeEnd != null) {
      setField(4, 1, mergeEnd);
    }
    Long mergeSize = mergeLong((Long) src.getField(5), (Long) getField(5));
    if (mergeSize != null) {
      setField(5, 1, mergeSize);
    }
    Long mergeFlags = mergeLong((Long) src.getField(6), (Long) getField(6));
    if (mergeFlags != null) {
      setField(6, 1, mergeFlags);
    }
    // Merges the nested Sample as a record rather than as a Long; a null result leaves field 7
    // untouched, as with every other field here.
    Sample mergeSample = (Sample) mergeRecord((RecordBase) src.getField(7), (RecordBase) getField(7));
    if (mergeSample != null) {
      int cooling = mergeSample == null ? 0 : 1;
      setField(7, cooling, mergeSample);
    }
    Long mergeCount = mergeLong((Long) src.getField(8), (Long) getField(8));
    if (mergeCount != null) {
      setField(8, 1, mergeCount);
    }
    Long mergeDurationNs = mergeLong((Long) src.getField(9), (Long) getField(9));
    if (mergeDurationNs != null) {
      setField(9, 1, mergeDurationNs);
    }
    Long mergeTotalBytes = mergeLong((Long) src.getField(10), (Long) getField(10));
    if (mergeTotalBytes != null) {
      setField(10, 1, mergeTotalBytes);
    }
    Long mergeNote = mergeLong((Long) src.getField(11), (Long) getField(11));
    if (mergeNote != null) {
      setField(11, 1, mergeNote);
    }
    return this;
  }
}
