/*
 * Record with two int fields at indices 0 and 1, each set to Integer 0 in the constructor.
 * setIntAt writes a field by index, prepareWrite requires both fields, and mergeFrom folds in
 * another IntFields one field at a time through mergeInteger.
 */
package unnamed;

public final class IntFields extends RecordBase {

  private static int typeId;
  static {
    typeId = 1686950360;
  }

  public IntFields() {
    super(1);
    setFieldWithDefault(0, -1, true, Integer.valueOf(0));
    setFieldWithDefault(1, -1, true, Integer.valueOf(0));
  }

  /**
   * Indices 0 and 1 pass -1 as the second setField argument. Any other index falls to the default
   * branch and passes 1.
   */
  public final void setIntAt(int i, int v) {
    switch(i) {
      case 0:
        setField(i, -1, Integer.valueOf(v));
        break;
      case 1:
        setField(i, -1, Integer.valueOf(v));
        break;
      default:
        setField(i, 1, Integer.valueOf(v));
        break;
    }
  }

  @Override
   protected final void prepareWrite() {
    requireField(0);
    requireField(1);
  }

  @Override
  public final RecordBase mergeFrom(final RecordBase from) {
    // Throws ClassCastException when from is not an IntFields.
    final IntFields src = (IntFields) from;
    final Integer incomingInteger0 = ((Integer) src.getField(0));
    final Integer currentInteger0 = ((Integer) getField(0));
    final Integer mergeSet0 = mergeInteger(incomingInteger0, currentInteger0);
    // When mergeInteger returns null, field 0 keeps its current value. Field 1 below follows the
    // same rule.
    if (mergeSet0 != null) {
      setField(0, -1, mergeSet0);
    }
    final Integer incomingInteger1 = ((Integer) src.getField(1));
    final Integer currentInteger1 = ((Integer) getField(1));
    final Integer mergeSet1 = mergeInteger(incomingInteger1, currentInteger1);
    if (mergeSet1 != null) {
      setField(1, -1, mergeSet1);
    }
    return this;
  }

  @Override
   protected final int getTypeId() {
    return unnamed.IntFields.typeId;
  }

}
