package unnamed;

/**
 * Six long fields with indexes 0 to 5, read and written by index.
 */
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
   * The index is passed straight to getLong with no range check.
   */
  public long getLong2(int arg) {
    return getLong(arg);
  }

  /**
   * Any index is accepted and the flag is always 1. mergeFrom and copyTo handle only indexes 0 to
   * 5.
   */
  public void setLong(int arg0, long arg1) {
    setField(arg0, 1, arg1);
  }

  @Override
  public RecordBase mergeFrom(RecordBase arg) {
    CounterMessage object = (CounterMessage) arg;
    // The argument's value goes first. A null result leaves this message's field as it was.
    Long obj0 = mergeLong(object.getField(0), this.getField(0));

    if (obj0 != null) {
      setField(0, 1, obj0);
    }

    Long obj1 = mergeLong(object.getField(1), this.getField(1));

    if (obj1 != null) {
      setField(1, 1, obj1);
    }

    Long obj2 = mergeLong(object.getField(2), this.getField(2));

    if (obj2 != null) {
      setField(2, 1, obj2);
    }

    Long obj3 = mergeLong(object.getField(3), this.getField(3));

    if (obj3 != null) {
      setField(3, 1, obj3);
    }

    Long obj4 = mergeLong(object.getField(4), this.getField(4));

    if (obj4 != null) {
      setField(4, 1, obj4);
    }

    Long obj5 = mergeLong(object.getField(5), this.getField(5));

    if (obj5 != null) {
      setField(5, 1, obj5);
    }

    return this;
  }

  /**
   * Writes into param, not into this message. Only non-null fields are copied, so param keeps its
   * own values elsewhere. Returns param.
   */
  public CounterMessage copyTo(CounterMessage param) {
    if (getField(0) != null) {
      param.setField(0, 1, (Long) getField(0));
    }
    if (getField(1) != null) {
      param.setField(1, 1, (Long) getField(1));
    }
    if (getField(2) != null) {
      param.setField(2, 1, (Long) getField(2));
    }
    if (getField(3) != null) {
      param.setField(3, 1, (Long) getField(3));
    }
    if (getField(4) != null) {
      param.setField(4, 1, (Long) getField(4));
    }
    if (getField(5) != null) {
      param.setField(5, 1, (Long) getField(5));
    }
    return param;
  }

  @Override
  protected int getTypeId() {
    return typeId;
  }
}
