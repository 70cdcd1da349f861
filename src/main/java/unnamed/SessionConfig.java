/*
 * Holds eight fields of mixed types: a Device at id 0, Longs at 1, 2 and 6, a String list at 3, a
 * String at 4, a Mode4 at 5 and a Boolean at 7. Typed setters cover the object fields and the
 * boolean, setSlot writes a long to whichever id it is given, and mergeFrom folds another
 * SessionConfig into this one, choosing mergeObject, mergeLong or mergeList by field type.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SessionConfig extends RecordBase {
  private static int typeId = -199380502;

  @Override
  protected final int getTypeId() {
    return typeId;
  }

  public SessionConfig() {
    super(-1);
    setFieldWithDefault(0, 0, false, null);
    setFieldWithDefault(1, 0, false, null);
    setFieldWithDefault(2, 0, false, null);
    setFieldWithDefault(3, 0, false, null);
    setFieldWithDefault(4, 0, false, null);
    setFieldWithDefault(5, 0, false, null);
    setFieldWithDefault(6, 0, false, null);
    setFieldWithDefault(7, 0, false, null);
  }

  /**
   * device field (id=0)
   */
  public final void setDevice(Device value) {
    // Object setters pass 0 for null and 1 otherwise; primitive setters always pass 1 because
    // their value cannot be null.
    int cooling = value == null ? 0 : 1;
    setField(0, cooling, value);
  }

  /**
   * tags field (id=3)
   */
  public final void setTags(List<String> value) {
    int cooling = value == null ? 0 : 1;
    setField(3, cooling, value);
  }

  /**
   * @return read-only view of tags field (id=3)
   */
  public final List<String> getTags() {
    // Returns null when tags were never set; otherwise the view wraps the stored list, so later
    // changes to it show through the view while writes through the view throw
    // UnsupportedOperationException.
    List<String> value = (List<String>) getField(3);
    if (value != null) {
      // Return read-only view to prevent external modification
      return Collections.unmodifiableList(value);
    }
    return null;
  }

  /**
   * mode field (id=5)
   */
  public final void setMode(Mode4 value) {
    int cooling = value == null ? 0 : 1;
    setField(5, cooling, value);
  }

  /**
   * enabled field (id=7)
   */
  public final void setEnabled(boolean value) {
    // No null check as this is a primitive type
    setField(7, 1, value);
  }

  /**
   * name field (id=4)
   */
  public final void setName(String value) {
    int cooling = value == null ? 0 : 1;
    setField(4, cooling, value);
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
    SessionConfig src = (SessionConfig) src2;
    // Each field is written back only when its merge result is non-null, so fields that merge to
    // null keep their current value.
    Device mergeDevice = mergeObject(src.getField(0), getField(0));
    if (mergeDevice != null) {
      int cooling = mergeDevice == null ? 0 : 1;
      setField(0, cooling, mergeDevice);
    }
    Long mergeSampleInterval = mergeLong((Long) src.getField(1), (Long) getField(1));
    if (mergeSampleInterval != null) {
      setField(1, 1, mergeSampleInterval);
    }
    Long mergeSessionDuration = mergeLong((Long) src.getField(2), (Long) getField(2));
    if (mergeSessionDuration != null) {
      setField(2, 1, mergeSessionDuration);
    }
    List<String> mergeTags = mergeList((List) src.getField(3), (List) getField(3));
    if (mergeTags != null) {
      int cooling = mergeTags == null ? 0 : 1;
      setField(3, cooling, mergeTags);
    }
    String mergeLabel = mergeObject(src.getField(4), getField(4));
    if (mergeLabel != null) {
      int cooling = mergeLabel == null ? 0 : 1;
      setField(4, cooling, mergeLabel);
    }
    Mode4 mergeMode = mergeObject(src.getField(5), getField(5));
    if (mergeMode != null) {
      int cooling = mergeMode == null ? 0 : 1;
      setField(5, cooling, mergeMode);
    }
    Long mergeTimeout = mergeLong((Long) src.getField(6), (Long) getField(6));
    if (mergeTimeout != null) {
      setField(6, 1, mergeTimeout);
    }
    // The boolean field merges through mergeObject like the Device, String and Mode4 fields, not
    // through mergeLong.
    Boolean mergeAutoStart = mergeObject(src.getField(7), getField(7));
    if (mergeAutoStart != null) {
      setField(7, 1, mergeAutoStart);
    }
    return this;
  }
}
