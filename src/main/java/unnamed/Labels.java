/*
 * Holds four String fields, ids 0 to 3, all registered with true in the constructor. mergeFrom
 * combines another Labels into this one through mergeValue, and copyTo pushes this record's set
 * fields into a target.
 */
package unnamed;

public final class Labels extends RecordBase {
  private static int typeId = 1174664297;

  @Override
  protected final int getTypeId() {
    return typeId;
  }

  public Labels() {
    super(1);
    setFieldWithDefault(0, 0, true, null);
    setFieldWithDefault(1, 0, true, null);
    setFieldWithDefault(2, 0, true, null);
    setFieldWithDefault(3, 0, true, null);
  }

  @Override
  public final RecordBase mergeFrom(RecordBase src2) {
    Labels src = (Labels) src2;
    // A field is rewritten only when mergeValue returns non-null, so a null result leaves this
    // record's value as it was. The cast to Labels above throws ClassCastException for any other
    // RecordBase.
    String mergedCpu = mergeValue(src.getField(0), getField(0));
    if (mergedCpu != null) {
      int cooling = mergedCpu == null ? 0 : 1;
      setField(0, cooling, mergedCpu);
    }
    String mergedMemory = mergeValue(src.getField(1), getField(1));
    if (mergedMemory != null) {
      int cooling = mergedMemory == null ? 0 : 1;
      setField(1, cooling, mergedMemory);
    }
    String mergedDisk = mergeValue(src.getField(2), getField(2));
    if (mergedDisk != null) {
      int cooling = mergedDisk == null ? 0 : 1;
      setField(2, cooling, mergedDisk);
    }
    String mergedNetwork = mergeValue(src.getField(3), getField(3));
    if (mergedNetwork != null) {
      int cooling = mergedNetwork == null ? 0 : 1;
      setField(3, cooling, mergedNetwork);
    }
    return this;
  }

  /**
   * Null fields are skipped, so the target keeps its own values for them; the target is returned
   * so calls can be chained.
   */
  public final Labels copyTo(Labels target) {
    if (getField(0) != null) {
      target.setField(0, 1, (String) getField(0));
    }
    if (getField(1) != null) {
      target.setField(1, 1, (String) getField(1));
    }
    if (getField(2) != null) {
      target.setField(2, 1, (String) getField(2));
    }
    if (getField(3) != null) {
      target.setField(3, 1, (String) getField(3));
    }
    return target;
  }
}
