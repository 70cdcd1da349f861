/*
 * Record holding three child records at fields 0 to 2, of types RepeatedLongs, NestedSecond and
 * AnnotationInfo. Each getter builds its child through the TypeRegistry passed in, but only while
 * the field is null, and then stores it. mergeFrom combines each child from another NestedMessages
 * through mergeObject.
 */
package unnamed;

public final class NestedMessages extends RecordBase {

  private static int typeId;
  static {
    typeId = -749193756;
  }

  public NestedMessages() {
    super(-1);
    setFieldWithDefault(0, 0, false, null);
    setFieldWithDefault(1, 0, false, null);
    setFieldWithDefault(2, 0, false, null);
  }

  // Creates the child message through the registry when it is not set yet.
  public final RepeatedLongs getFirstMessage(final TypeRegistry typeRegistry) {
    // The registry is used only when field 0 is null. Once the field is set, later calls ignore
    // the registry argument.
    RepeatedLongs child_message = ((RepeatedLongs) getField(0));
    if (child_message == null) {
      child_message = typeRegistry.newRepeatedLongs();
      setField(0, 1, child_message);
      // Reads the field again, so the caller gets what the record holds after setField rather than
      // only the local reference.
      child_message = ((RepeatedLongs) getField(0));
    }
    return child_message;
  }

  /**
   * Field 1 follows the same lazy pattern: the registry builds a NestedSecond only while the field
   * is null.
   */
  public final NestedSecond getSecondMessage(final TypeRegistry typeRegistry) {
    NestedSecond child_message = ((NestedSecond) getField(1));
    if (child_message == null) {
      child_message = typeRegistry.newNestedSecond();
      setField(1, 1, child_message);
      child_message = ((NestedSecond) getField(1));
    }
    return child_message;
  }

  public final AnnotationInfo getThirdMessage(final TypeRegistry typeRegistry) {
    AnnotationInfo child_message = ((AnnotationInfo) getField(2));
    if (child_message == null) {
      child_message = typeRegistry.newAnnotationInfo();
      setField(2, 1, child_message);
      child_message = ((AnnotationInfo) getField(2));
    }
    return child_message;
  }

  @Override
  public final RecordBase mergeFrom(final RecordBase from) {
    final NestedMessages src = (NestedMessages) from;
    final RepeatedLongs incomingMessage0 = ((RepeatedLongs) src.getField(0));
    final RepeatedLongs currentMessage0 = ((RepeatedLongs) getField(0));
    // Both children are passed as RecordBase and the result is cast back to RepeatedLongs. A null
    // result leaves field 0 unchanged, and fields 1 and 2 follow the same steps.
    final RepeatedLongs mergeSet0 = (RepeatedLongs) mergeObject(((RecordBase) incomingMessage0), ((RecordBase) currentMessage0));
    if (mergeSet0 != null) {
      setField(0, mergeSet0 == null ? 0 : 1, mergeSet0);
    }
    final NestedSecond incomingMessage1 = ((NestedSecond) src.getField(1));
    final NestedSecond currentMessage1 = ((NestedSecond) getField(1));
    final NestedSecond mergeSet1 = (NestedSecond) mergeObject(((RecordBase) incomingMessage1), ((RecordBase) currentMessage1));
    if (mergeSet1 != null) {
      setField(1, mergeSet1 == null ? 0 : 1, mergeSet1);
    }
    final AnnotationInfo incomingMessage2 = ((AnnotationInfo) src.getField(2));
    final AnnotationInfo currentMessage2 = ((AnnotationInfo) getField(2));
    final AnnotationInfo mergeSet2 = (AnnotationInfo) mergeObject(((RecordBase) incomingMessage2), ((RecordBase) currentMessage2));
    if (mergeSet2 != null) {
      setField(2, mergeSet2 == null ? 0 : 1, mergeSet2);
    }
    return this;
  }

  @Override
   protected final int getTypeId() {
    return unnamed.NestedMessages.typeId;
  }

}
