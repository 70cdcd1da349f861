/*
 * Holds a WindowKind at id 0 and a Long duration at id 1; setKind and setDuration write them, and
 * mergeFrom merges another record's kind through mergeObject and its duration through mergeLong.
 */
package unnamed;

public final class WindowSizeRecord extends RecordBase {
  private static int typeId = -365487466;

  @Override
  protected final int getTypeId() {
    return typeId;
  }

  public WindowSizeRecord() {
    super(-1);
    setFieldWithDefault(0, 0, false, null);
    setFieldWithDefault(1, 0, false, null);
  }

  /**
   * kind field (id=0)
   */
  public final void setKind(WindowKind value) {
    // A null kind is stored with 0 as the second argument and any other kind with 1.
    setField(0, value == null ? 0 : 1, value);
  }

  /**
   * duration field (id=1)
   */
  public final void setDuration(long value) {
    // No null check as this is a primitive type
    setField(1, 1, value);
  }

  @Override
  public final RecordBase mergeFrom(RecordBase src2) {
    WindowSizeRecord src = (WindowSizeRecord) src2;
    WindowKind mergeKind = mergeObject(src.getField(0), getField(0));
    if (mergeKind != null) {
      setField(0, mergeKind == null ? 0 : 1, mergeKind);
    }
    Long mergeDuration = mergeLong((Long) src.getField(1), (Long) getField(1));
    if (mergeDuration != null) {
      setField(1, 1, mergeDuration);
    }
    return this;
  }
}
