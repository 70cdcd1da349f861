/*
 * Record of four List<Long> fields, 0 to 3, each registered with an empty list. Every field has
 * two readers. The View method returns an unmodifiable view or null. The plain getter stores a new
 * ArrayList when the list is null or empty, then returns the list wrapped by trackedList.
 * prepareWrite requires all four fields, and mergeFrom combines each list from another
 * RepeatedLongs through mergeList.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class RepeatedLongs extends RecordBase {

  private static int typeId;
  static {
    typeId = -44416020;
  }

  public RepeatedLongs() {
    super(1);
    // Collections.emptyList() is immutable, so adding to this registered value would throw
    // UnsupportedOperationException. That is why the plain getters swap it for an ArrayList before
    // handing a list out.
    setFieldWithDefault(0, -1, false, Collections.emptyList());
    setFieldWithDefault(1, -1, false, Collections.emptyList());
    setFieldWithDefault(2, -1, false, Collections.emptyList());
    setFieldWithDefault(3, -1, false, Collections.emptyList());
  }

  // Read-only view of field 0, or null when it is unset.
  public final List<Long> getIdsView() {
    final List<Long> src = ((List<Long>) getField(0));
    List<Long> view = null;
    if (src != null) {
      // The view is backed by the stored list, so later changes show through it. Any write through
      // the view throws UnsupportedOperationException.
      view = Collections.unmodifiableList(src);
    }
    return view;
  }

  // An unset or empty list is replaced by a fresh one before it is handed out.
  public final List<Long> getIds() {
    final List<Long> src = ((List<Long>) getField(0));
    List<Long> list = null;
    // The isEmpty check means the immutable empty list from the constructor is never handed out. A
    // stored empty ArrayList is swapped for a new one too, so earlier references to it stop being
    // the field.
    if (src != null && !src.isEmpty()) {
      list = trackedList(0, src);
    } else {
      final java.util.ArrayList<Long> newArrayList = new java.util.ArrayList<>();
      setField(0, -1, newArrayList);
      list = trackedList(0, newArrayList);
    }
    return list;
  }

  /**
   * Field 1 works like getIdsView: the result is null when the field is unset, otherwise a
   * read-only view backed by the stored list.
   */
  public final List<Long> getKeysView() {
    final List<Long> src = ((List<Long>) getField(1));
    List<Long> view = null;
    if (src != null) {
      view = Collections.unmodifiableList(src);
    }
    return view;
  }

  /**
   * Field 1 follows getIds: a null or empty list is replaced by a new ArrayList, stored with -1,
   * before it is wrapped.
   */
  public final List<Long> getKeys() {
    final List<Long> src = ((List<Long>) getField(1));
    List<Long> list = null;
    if (src != null && !src.isEmpty()) {
      list = trackedList(1, src);
    } else {
      final java.util.ArrayList<Long> newArrayList = new java.util.ArrayList<>();
      setField(1, -1, newArrayList);
      list = trackedList(1, newArrayList);
    }
    return list;
  }

  public final List<Long> getOffsetsView() {
    final List<Long> src = ((List<Long>) getField(2));
    List<Long> view = null;
    if (src != null) {
      view = Collections.unmodifiableList(src);
    }
    return view;
  }

  /**
   * Field 2 follows the same replace-when-empty rule as getIds.
   */
  public final List<Long> getOffsets() {
    final List<Long> src = ((List<Long>) getField(2));
    List<Long> list = null;
    if (src != null && !src.isEmpty()) {
      list = trackedList(2, src);
    } else {
      final java.util.ArrayList<Long> newArrayList = new java.util.ArrayList<>();
      setField(2, -1, newArrayList);
      list = trackedList(2, newArrayList);
    }
    return list;
  }

  public final List<Long> getRanksView() {
    final List<Long> src = ((List<Long>) getField(3));
    List<Long> view = null;
    if (src != null) {
      view = Collections.unmodifiableList(src);
    }
    return view;
  }

  public final List<Long> getRanks() {
    final List<Long> src = ((List<Long>) getField(3));
    List<Long> list = null;
    if (src != null && !src.isEmpty()) {
      list = trackedList(3, src);
    } else {
      final java.util.ArrayList<Long> newArrayList = new java.util.ArrayList<>();
      setField(3, -1, newArrayList);
      list = trackedList(3, newArrayList);
    }
    return list;
  }

  @Override
   protected final void prepareWrite() {
    // Requires the four list fields in index order, 0 to 3.
    requireField(0);
    requireField(1);
    requireField(2);
    requireField(3);
  }

  @Override
  public final RecordBase mergeFrom(final RecordBase from) {
    final RepeatedLongs src = (RepeatedLongs) from;
    final List<Long> incomingList0 = ((List<Long>) src.getField(0));
    final List<Long> currentList0 = ((List<Long>) getField(0));
    // A null mergeList result leaves field 0 holding its current list, and the other three fields
    // follow the same steps.
    final List<Long> mergeSet0 = mergeList(incomingList0, currentList0);
    if (mergeSet0 != null) {
      setField(0, -1, mergeSet0);
    }
    final List<Long> incomingList1 = ((List<Long>) src.getField(1));
    final List<Long> currentList1 = ((List<Long>) getField(1));
    final List<Long> mergeSet1 = mergeList(incomingList1, currentList1);
    if (mergeSet1 != null) {
      setField(1, -1, mergeSet1);
    }
    final List<Long> incomingList2 = ((List<Long>) src.getField(2));
    final List<Long> currentList2 = ((List<Long>) getField(2));
    final List<Long> mergeSet2 = mergeList(incomingList2, currentList2);
    if (mergeSet2 != null) {
      setField(2, -1, mergeSet2);
    }
    final List<Long> incomingList3 = ((List<Long>) src.getField(3));
    final List<Long> currentList3 = ((List<Long>) getField(3));
    final List<Long> mergeSet3 = mergeList(incomingList3, currentList3);
    if (mergeSet3 != null) {
      setField(3, -1, mergeSet3);
    }
    return this;
  }

  @Override
   protected final int getTypeId() {
    return unnamed.RepeatedLongs.typeId;
  }

}
