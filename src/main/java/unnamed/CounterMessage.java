/*
 * Record with six slots, indexes 0 to 5, each read and written as a long; mergeFrom folds another
 * CounterMessage into this one slot by slot, and copyTo pushes this record's set slots into
 * another.
 */
package unnamed;

public final class CounterMessage extends RecordBase {
  private static int typeId = -1864667717;

  public CounterMessage() {
    super(1);
    setFieldWithDefault(0, 0, false, null);
    setFieldWithDefault(1, 0, false, null);
    setFieldWithDefault(2, 0, false, null);
    setFieldWithDefault(3, 0, false, null);
    setFieldWithDefault(4, 0, false, null);
    setFieldWithDefault(5, 0, false, null);
  }

  /**
   * Delegates to the inherited getLong with the same index; no range check happens here.
   */
  public long getLong2(int index) {
    return getLong(index);
  }

  public void setLong(int index, long value) {
    // The second argument is always 1 here, the same value mergeFrom and copyTo pass when they
    // store a long.
    setField(index, 1, value);
  }

  @Override
  public RecordBase mergeFrom(RecordBase other) {
    // Throws ClassCastException if other is not a CounterMessage. Each slot is merged on its own,
    // and a null merge result leaves this record's slot as it was rather than clearing it.
    CounterMessage that = (CounterMessage) other;
    Long merged0 = mergeLong(that.getField(0), this.getField(0));

    if (merged0 != null) {
      setField(0, 1, merged0);
    }

    Long merged1 = mergeLong(that.getField(1), this.getField(1));

    if (merged1 != null) {
      setField(1, 1, merged1);
    }

    Long merged2 = mergeLong(that.getField(2), this.getField(2));

    if (merged2 != null) {
      setField(2, 1, merged2);
    }

    Long merged3 = mergeLong(that.getField(3), this.getField(3));

    if (merged3 != null) {
      setField(3, 1, merged3);
    }

    Long merged4 = mergeLong(that.getField(4), this.getField(4));

    if (merged4 != null) {
      setField(4, 1, merged4);
    }

    Long merged5 = mergeLong(that.getField(5), this.getField(5));

    if (merged5 != null) {
      setField(5, 1, merged5);
    }

    return this;
  }

  /**
   * Writes into target, not into this message. Only non-null fields are copied, so target keeps its
   * own values elsewhere. Returns target.
   */
  public CounterMessage copyTo(CounterMessage target) {
    // The cast assumes each stored slot holds a Long; any other object type would throw
    // ClassCastException.
    if (getField(0) != null) {
      target.setField(0, 1, (Long) getField(0));
    }
    if (getField(1) != null) {
      target.setField(1, 1, (Long) getField(1));
    }
    if (getField(2) != null) {
      target.setField(2, 1, (Long) getField(2));
    }
    if (getField(3) != null) {
      target.setField(3, 1, (Long) getField(3));
    }
    if (getField(4) != null) {
      target.setField(4, 1, (Long) getField(4));
    }
    if (getField(5) != null) {
      target.setField(5, 1, (Long) getField(5));
    }
    return target;
  }

  @Override
  protected int getTypeId() {
    return typeId;
  }
}
