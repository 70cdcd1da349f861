/*
 * Defines a record of three fields: two booleans set by id through setFlag and a Timestamp at id
 * 2, each registered empty in the constructor. mergeFrom folds another Flags2 into this one field
 * by field and returns this.
 */
package unnamed;

public final class Flags2 extends RecordBase {
  private static int typeId = -828203029;

  @Override
  protected final int getTypeId() {
    return typeId;
  }

  public Flags2() {
    super(-1);
    setFieldWithDefault(0, 0, false, null);
    setFieldWithDefault(1, 0, false, null);
    setFieldWithDefault(2, 0, false, null);
  }

  /**
   * stamp field (id=2)
   */
  public final void setStamp(Timestamp value) {
    // Passes 0 as the second setField argument for a null stamp and 1 otherwise, the same rule the
    // merge applies to field 2.
    int cooling = value == null ? 0 : 1;
    setField(2, cooling, value);
  }

  /**
   * Sets the boolean field with the given id.
   */
  public final void setFlag(int id, boolean value) {
    // No null check as this is a primitive type
    setField(id, 1, value);
  }

  @Override
  public final RecordBase mergeFrom(RecordBase src2) {
    Flags2 src = (Flags2) src2;
    Boolean mergeEnabled = mergeObject(src.getField(0), getField(0));
    if (mergeEnabled != null) {
      setField(0, 1, mergeEnabled);
    }
    Boolean mergePaused = mergeObject(src.getField(1), getField(1));
    if (mergePaused != null) {
      setField(1, 1, mergePaused);
    }
    Timestamp mergeLastSample = mergeObject(src.getField(2), getField(2));
    if (mergeLastSample != null) {
      int cooling = mergeLastSample == null ? 0 : 1;
      setField(2, cooling, mergeLastSample);
    }
    return this;
  }
}
