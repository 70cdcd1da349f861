/*
 * Record with three list slots, holding ToggleMessage, WrapperMessage and Trace elements at
 * indexes 0, 1 and 2. Each slot has a read getter returning an unmodifiable view or null, and a
 * getOrCreate getter returning the list wrapped by trackedList for changes; mergeFrom combines
 * each list with another GroupMessage's.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GroupMessage extends RecordBase {
  private static int typeId = -458414949;

  public GroupMessage() {
    super(1);
    setFieldWithDefault(0, 0, false, null);
    setFieldWithDefault(1, 0, false, null);
    setFieldWithDefault(2, 0, false, null);
  }

  public List<ToggleMessage> getItems() {
    // Returns null, not an empty list, when slot 0 was never set, so callers must check before
    // iterating; the view blocks changes but reflects later changes to the stored list.
    List<ToggleMessage> list = (List<ToggleMessage>) getField(0);

    if (list != null) {
      list = Collections.unmodifiableList(list);
    }

    return list;
  }

  public List<ToggleMessage> getOrCreateItems() {
    List<ToggleMessage> list = (List<ToggleMessage>) getField(0);

    // An existing but empty list is also replaced: a fresh ArrayList is stored in slot 0 first, so
    // the list handed to trackedList is the one the record holds.
    if (list == null || list.isEmpty()) {
      list = new ArrayList<ToggleMessage>();
      setField(0, 1, list);
      return trackedList(0, list);

    } else {
      return trackedList(0, list);
    }
  }

  public List<WrapperMessage> getOptions() {
    List<WrapperMessage> list = (List<WrapperMessage>) getField(1);

    if (list != null) {
      list = Collections.unmodifiableList(list);
    }

    return list;
  }

  public List<WrapperMessage> getOrCreateOptions() {
    List<WrapperMessage> list = (List<WrapperMessage>) getField(1);

    if (list == null || list.isEmpty()) {
      list = new ArrayList<WrapperMessage>();
      setField(1, 1, list);
      return trackedList(1, list);

    } else {
      return trackedList(1, list);
    }
  }

  public List<Trace> getEntries() {
    List<Trace> list = (List<Trace>) getField(2);

    if (list != null) {
      list = Collections.unmodifiableList(list);
    }

    return list;
  }

  public List<Trace> getOrCreateEntries() {
    List<Trace> list = (List<Trace>) getField(2);

    if (list == null || list.isEmpty()) {
      list = new ArrayList<Trace>();
      setField(2, 1, list);
      return trackedList(2, list);

    } else {
      return trackedList(2, list);
    }
  }

  @Override
  public RecordBase mergeFrom(RecordBase arg) {
    GroupMessage object = (GroupMessage) arg;

    // The cast is unchecked, and a null merge result leaves slot 0 unchanged; slots 1 and 2 follow
    // the same pattern.
    List<ToggleMessage> list0 = mergeList((List<ToggleMessage>) object.getField(0), (List<ToggleMessage>) this.getField(0));

    if (list0 != null) {
      setField(0, (list0 != null) ? 1 : 0, list0);
    }

    List<WrapperMessage> list1 = mergeList((List<WrapperMessage>) object.getField(1), (List<WrapperMessage>) this.getField(1));

    if (list1 != null) {
      setField(1, (list1 != null) ? 1 : 0, list1);
    }

    List<Trace> list2 = mergeList((List<Trace>) object.getField(2), (List<Trace>) this.getField(2));

    if (list2 != null) {
      setField(2, (list2 != null) ? 1 : 0, list2);
    }

    return this;
  }

  @Override
  protected int getTypeId() {
    return typeId;
  }
}
