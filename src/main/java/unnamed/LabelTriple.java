/*
 * Record of three String fields, 0 to 2, each registered with null. setNameAt writes one of them
 * by index. mergeFrom folds in another LabelTriple through mergeValue, and copyTo pushes the
 * non-null fields into a second instance.
 */
package unnamed;

public final class LabelTriple extends RecordBase {

  private static int typeId;
  static {
    typeId = 782799510;
  }

  public LabelTriple() {
    super(1);
    setFieldWithDefault(0, 0, false, null);
    setFieldWithDefault(1, 0, false, null);
    setFieldWithDefault(2, 0, false, null);
  }

  /**
   * For indices 0 to 2, the second setField argument is 1 for a non-null string and 0 for null. An
   * index outside 0 to 2 passes 1 even when v is null.
   */
  public final void setNameAt(int i, String v) {
    switch(i) {
      case 0:
        setField(i, v != null ? 1 : 0, v);
        break;
      case 1:
        setField(i, v != null ? 1 : 0, v);
        break;
      case 2:
        setField(i, v != null ? 1 : 0, v);
        break;
      default:
        setField(i, 1, v);
        break;
    }
  }

  @Override
  public final RecordBase mergeFrom(final RecordBase from) {
    final LabelTriple src = (LabelTriple) from;
    final String incomingString0 = (String) src.getField(0);
    final String currentString0 = (String) getField(0);
    final String mergeSet0 = mergeValue(incomingString0, currentString0);
    // Inside this check the result is non-null, so the second argument works out to 1. A null
    // result keeps the current string.
    if (mergeSet0 != null) {
      setField(0, mergeSet0 == null ? 0 : 1, mergeSet0);
    }
    final String incomingString1 = (String) src.getField(1);
    final String currentString1 = (String) getField(1);
    final String mergeSet1 = mergeValue(incomingString1, currentString1);
    if (mergeSet1 != null) {
      setField(1, mergeSet1 == null ? 0 : 1, mergeSet1);
    }
    final String incomingString2 = (String) src.getField(2);
    final String currentString2 = (String) getField(2);
    final String mergeSet2 = mergeValue(incomingString2, currentString2);
    if (mergeSet2 != null) {
      setField(2, mergeSet2 != null ? 1 : 0, mergeSet2);
    }
    return this;
  }

  // Copies every set field into copy and returns it.
  public final LabelTriple copyTo(LabelTriple copy) {
    // A field that is null here is skipped, so whatever copy already holds at that index stays.
    // The same copy instance is returned.
    if (getField(0) != null) {
      copy.setField(0, 1, (String)getField(0));
    }
    if (getField(1) != null) {
      copy.setField(1, 1, (String)getField(1));
    }
    if (getField(2) != null) {
      copy.setField(2, 1, (String)getField(2));
    }
    return copy;
  }

  @Override
   protected final int getTypeId() {
    return unnamed.LabelTriple.typeId;
  }

}
