/*
 * Record holding one Level at field 0. setLevel stores it, passing 1 as the second argument for a
 * non-null value and 0 for null. mergeFrom takes the value chosen by mergeObject from another
 * LevelHolder.
 */
package unnamed;

public final class LevelHolder extends RecordBase {

  private static int typeId;
  static {
    typeId = -1689692862;
  }

  public LevelHolder() {
    super(-1);
    setFieldWithDefault(0, 0, false, null);
  }

  public final void setLevel(Level v) {
    setField(0, v != null ? 1 : 0, v);
  }

  @Override
  public final RecordBase mergeFrom(final RecordBase from) {
    final LevelHolder src = (LevelHolder) from;
    final Level incomingEnum0 = (Level) src.getField(0);
    final Level currentEnum0 = (Level) getField(0);
    final Level mergeSet0 = mergeObject(incomingEnum0, currentEnum0);
    // A null result from mergeObject leaves the current Level in place.
    if (mergeSet0 != null) {
      setField(0, mergeSet0 == null ? 0 : 1, mergeSet0);
    }
    return this;
  }

  @Override
   protected final int getTypeId() {
    return unnamed.LevelHolder.typeId;
  }

}
