/*
 * Holds a float at id 0 and two ints at ids 1 and 2, each registered with a zero default. Writes
 * pass -1 as the second setField argument for these fields, prepareWrite requires all three, and
 * mergeFrom and copyTo move values between two Measurements.
 */
package unnamed;

public final class Measurement extends RecordBase {
  private static int typeId = 2077297900;

  @Override
  protected final int getTypeId() {
    return typeId;
  }

  public Measurement() {
    super(1);
    setFieldWithDefault(0, -1, true, Float.valueOf(0.0F));
    setFieldWithDefault(1, -1, true, Integer.valueOf(0));
    setFieldWithDefault(2, -1, true, Integer.valueOf(0));
  }

  /**
   * Sets the int field with the given id.
   */
  public final void setIndexed(int id, int value) {
    // Ids 1 and 2 are written with -1 like the rest of this class; any other id, including 0,
    // falls to the default branch and gets 1.
    switch (id) {
      case 1:
        setField(id, -1, value);
        break;
      case 2:
        setField(id, -1, value);
        break;
      default:
        setField(id, 1, value);
        break;
    }
  }

  /**
   * ratio field (id=0)
   */
  public final void setRatio(float value) {
    // Builds the FieldValue directly and hands it to putValue instead of going through setField,
    // attaching the default registered for field 0.
    super.putValue(0, new FieldValue((byte) 4, -1, Float.valueOf(value), fieldDefaults.get(0)));
  }

  @Override
  protected final void prepareWrite() {
    requireField(0);
    requireField(1);
    requireField(2);
  }

  @Override
  public final RecordBase mergeFrom(RecordBase src2) {
    Measurement src = (Measurement) src2;
    Float mergedRatio = mergeValue(src.getField(0), getField(0));
    if (mergedRatio != null) {
      setField(0, -1, mergedRatio);
    }
    Integer mergedRaw = mergeValue(src.getField(1), getField(1));
    if (mergedRaw != null) {
      setField(1, -1, mergedRaw);
    }
    Integer mergedAdc = mergeValue(src.getField(2), getField(2));
    if (mergedAdc != null) {
      setField(2, -1, mergedAdc);
    }
    return this;
  }

  public final Measurement copyTo(Measurement target) {
    if (getField(0) != null) {
      target.setField(0, -1, (Float) getField(0));
    }
    if (getField(1) != null) {
      target.setField(1, -1, (Integer) getField(1));
    }
    if (getField(2) != null) {
      target.setField(2, -1, (Integer) getField(2));
    }
    return target;
  }
}
