package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fields 0 to 3 are Longs. Field 4 (samples) and field 5 (counts) are lists.
 */
public final class Histogram extends RecordBase {
  private static int typeId = -323065076;

  @Override
  protected final int getTypeId() {
    return typeId;
  }

  public Histogram() {
    super(-1);
    setFieldWithDefault(0, 0, false, null);
    setFieldWithDefault(1, 0, false, null);
    setFieldWithDefault(2, 0, false, null);
    setFieldWithDefault(3, 0, false, null);
    setFieldWithDefault(4, 0, false, null);
    setFieldWithDefault(5, 0, false, null);
  }

  /**
   * @return read-only view of samples field (id=4)
   */
  public final List<Long> getSamples() {
    // Returns null when unset. The unmodifiable view still reflects later changes to the stored
    // list.
    List<Long> value = (List<Long>) getField(4);
    if (value != null) {
      // Return read-only view to prevent external modification
      return Collections.unmodifiableList(value);
    }
    return null;
  }

  /**
   * Ensures samples field (id=4) is initialized and returns a tracked list.
   */
  public final List<Long> ensureSamples() {
    List<Long> value = (List<Long>) getField(4);
    // A missing list is replaced. An existing list, empty or not, is kept and wrapped as it is.
    if (value == null) {
      value = new ArrayList<>();
      setField(4, 1, value);
      return trackedList(4, value);
    }
    return trackedList(4, value);
  }

  /**
   * @return read-only view of counts field (id=5)
   */
  public final List<Long> getCounts() {
    List<Long> value = (List<Long>) getField(5);
    if (value != null) {
      // Return read-only view to prevent external modification
      return Collections.unmodifiableList(value);
    }
    return null;
  }

  /**
   * Ensures counts field (id=5) is initialized and returns a tracked list.
   */
  public final List<Long> ensureCounts() {
    List<Long> value = (List<Long>) getField(5);
    if (value == null) {
      value = new ArrayList<>();
      setField(5, 1, value);
      return trackedList(5, value);
    }
    return trackedList(5, value);
  }

  /**
   * Only forwards id to incrementCounter. No field value is set or cleared here.
   */
  public final void clearSlot(int id) {
    incrementCounter(id);
  }

  @Override
  public final RecordBase mergeFrom(RecordBase src2) {
    Histogram src = (Histogram) src2;
    Long mergeCpu = mergeLong((Long) src.getField(0), (Long) getField(0));
    if (mergeCpu != null) {
      setField(0, 1, mergeCpu);
    }
    Long mergeMemory = mergeLong((Long) src.getField(1), (Long) getField(1));
    if (mergeMemory != null) {
      setField(1, 1, mergeMemory);
    }
    Long mergeDisk = mergeLong((Long) src.getField(2), (Long) getField(2));
    if (mergeDisk != null) {
      setField(2, 1, mergeDisk);
    }
    Long mergeBinVector = mergeLong((Long) src.getField(3), (Long) getField(3));
    if (mergeBinVector != null) {
      setField(3, 1, mergeBinVector);
    }
    // Both lists are merged with mergeList. A null result leaves the current list in place.
    List<Long> mergeSamples = mergeList((List) src.getField(4), (List) getField(4));
    if (mergeSamples != null) {
      int cooling = mergeSamples == null ? 0 : 1;
      setField(4, cooling, mergeSamples);
    }
    List<Long> mergeCounts = mergeList((List) src.getField(5), (List) getField(5));
    if (mergeCounts != null) {
      int cooling = mergeCounts == null ? 0 : 1;
      setField(5, cooling, mergeCounts);
    }
    return this;
  }
}
