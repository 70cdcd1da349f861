/*
 * Holds a nested SettingsMessage at id 0 and two Longs at ids 1 and 2. setLocation stores the
 * message, setSlot writes a long to any id, and mergeFrom merges the message through mergeRecord
 * and the Longs through mergeLong.
 */
package unnamed;

public final class Trace extends RecordBase {
  private static int typeId = 631030445;

  @Override
  protected final int getTypeId() {
    return typeId;
  }

  public Trace() {
    super(-1);
    setFieldWithDefault(0, 0, false, null);
    setFieldWithDefault(1, 0, false, null);
    setFieldWithDefault(2, 0, false, null);
  }

  /**
   * location field (id=0)
   */
  public final void setLocation(SettingsMessage value) {
    // Passes 0 for a null message and 1 otherwise; setSlot always passes 1 since a primitive long
    // is never null.
    int cooling = value == null ? 0 : 1;
    setField(0, cooling, value);
  }

  /**
   * Sets the long field with the given id.
   */
  public final void setSlot(int id, long value) {
    // No null check as this is a primitive type
    setField(id, 1, value);
  }

  @Override
  public final RecordBase mergeFrom(RecordBase src2) {
    Trace src = (Trace) src2;
    // A null merge result leaves field 0 as it was.
    SettingsMessage mergeLocation = (SettingsMessage) mergeRecord((RecordBase) src.getField(0), (RecordBase) getField(0));
    if (mergeLocation != null) {
      int cooling = mergeLocation == null ? 0 : 1;
      setField(0, cooling, mergeLocation);
    }
    Long mergeBaseline = mergeLong((Long) src.getField(1), (Long) getField(1));
    if (mergeBaseline != null) {
      setField(1, 1, mergeBaseline);
    }
    Long mergeDeviation = mergeLong((Long) src.getField(2), (Long) getField(2));
    if (mergeDeviation != null) {
      setField(2, 1, mergeDeviation);
    }
    return this;
  }
}
