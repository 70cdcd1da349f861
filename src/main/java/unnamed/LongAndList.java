/*
 * Record with Long fields at 0 and 1 and a List<Long> at field 2, all registered with null. The
 * list is read either as an unmodifiable view or, through getEntries, wrapped by trackedList.
 * mergeFrom combines each field from another LongAndList.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class LongAndList extends RecordBase {

  private static int typeId;
  static {
    typeId = -768106735;
  }

  /**
   * Passes v to incrementCounter and writes no field of this record.
   */
  public final void setLimit(int v) {
    incrementCounter(v);
  }

  public LongAndList() {
    super(1);
    setFieldWithDefault(0, 0, false, null);
    setFieldWithDefault(1, 0, false, null);
    setFieldWithDefault(2, 0, false, null);
  }

  // Read-only view of field 2, or null when it is unset.
  public final List<Long> getEntriesView() {
    final List<Long> src = ((List<Long>) getField(2));
    List<Long> view = null;
    if (src != null) {
      // The view is backed by the stored list, so changes to that list show through it. Writing
      // through the view throws UnsupportedOperationException.
      view = Collections.unmodifiableList(src);
    }
    return view;
  }

  // An unset or empty list is replaced by a fresh one before it is handed out.
  public final List<Long> getEntries() {
    final List<Long> src = ((List<Long>) getField(2));
    List<Long> list = null;
    // A stored list that is empty is dropped rather than reused. Any reference taken to it earlier
    // stops being the field after this call.
    if (src != null && !src.isEmpty()) {
      list = trackedList(2, src);
    } else {
      final java.util.ArrayList<Long> newArrayList = new java.util.ArrayList<>();
      setField(2, 1, newArrayList);
      list = trackedList(2, newArrayList);
    }
    return list;
  }

  @Override
  public final RecordBase mergeFrom(final RecordBase from) {
    final LongAndList src = (LongAndList) from;
    final Long incomingLong0 = ((Long) src.getField(0));
    final Long currentLong0 = ((Long) getField(0));
    final Long mergeSet0 = mergeLong(incomingLong0, currentLong0);
    if (mergeSet0 != null) {
      setField(0, 1, mergeSet0);
    }
    final Long incomingLong1 = ((Long) src.getField(1));
    final Long currentLong1 = ((Long) getField(1));
    final Long mergeSet1 = mergeLong(incomingLong1, currentLong1);
    if (mergeSet1 != null) {
      setField(1, 1, mergeSet1);
    }
    final List<Long> incomingList2 = ((List<Long>) src.getField(2));
    final List<Long> currentList2 = ((List<Long>) getField(2));
    final List<Long> mergeSet2 = mergeList(incomingList2, currentList2);
    if (mergeSet2 != null) {
      setField(2, mergeSet2 == null ? 0 : 1, mergeSet2);
    }
    return this;
  }

  @Override
   protected final int getTypeId() {
    return unnamed.LongAndList.typeId;
  }

}
