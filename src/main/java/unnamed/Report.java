package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Fields 0 and 1 are String-keyed maps of Histogram. Fields 2 to 7 each hold a single Histogram.
 */
public final class Report extends RecordBase {
  private static int typeId = 1623662760;

  @Override
  protected final int getTypeId() {
    return typeId;
  }

  public Report() {
    super(1);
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
   * @return read-only view of entries field (id=0)
   */
  public final Map<String, Histogram> getEntries() {
    // Returns null when unset. The view is read-only but reflects later changes to the stored map.
    Map<String, Histogram> value = (Map<String, Histogram>) getField(0);
    if (value != null) {
      // Return read-only view to prevent external modification
      return Collections.unmodifiableMap(value);
    }
    return null;
  }

  /**
   * Ensures entries field (id=0) is initialized and returns a tracked map.
   */
  public final Map<String, Histogram> ensureEntries() {
    Map<String, Histogram> value = (Map<String, Histogram>) getField(0);
    // A missing map is replaced with a fresh HashMap. An existing map, empty or not, is kept and
    // wrapped.
    if (value == null) {
      value = new HashMap<>();
      setField(0, 1, value);
      return trackedMap(0, value);
    }
    return trackedMap(0, value);
  }

  /**
   * @return read-only view of index field (id=1)
   */
  public final Map<String, Histogram> getIndex() {
    Map<String, Histogram> value = (Map<String, Histogram>) getField(1);
    if (value != null) {
      // Return read-only view to prevent external modification
      return Collections.unmodifiableMap(value);
    }
    return null;
  }

  /**
   * Ensures index field (id=1) is initialized and returns a tracked map.
   */
  public final Map<String, Histogram> ensureIndex() {
    // Same rule as ensureEntries, for field 1: a missing map is replaced and an existing one is
    // kept.
    Map<String, Histogram> value = (Map<String, Histogram>) getField(1);
    if (value == null) {
      value = new HashMap<>();
      setField(1, 1, value);
      return trackedMap(1, value);
    }
    return trackedMap(1, value);
  }

  /**
   * header field (id=2)
   */
  public final void setHeader(Histogram value) {
    // Null is stored with 0 as the second argument and any Histogram with 1. The footer, summary,
    // detail, extra and meta setters follow the same rule.
    int cooling = value == null ? 0 : 1;
    setField(2, cooling, value);
  }

  /**
   * @return header field (id=2)
   */
  public final Histogram getHeader() {
    // Returns null while the field is unset, and callers must check for that. The same holds for
    // the other single-Histogram getters.
    return (Histogram) getField(2);
  }

  /**
   * footer field (id=3)
   */
  public final void setFooter(Histogram value) {
    int cooling = value == null ? 0 : 1;
    setField(3, cooling, value);
  }

  /**
   * @return footer field (id=3)
   */
  public final Histogram getFooter() {
    return (Histogram) getField(3);
  }

  /**
   * summary field (id=4)
   */
  public final void setSummary(Histogram value) {
    int cooling = value == null ? 0 : 1;
    setField(4, cooling, value);
  }

  /**
   * @return summary field (id=4)
   */
  public final Histogram getSummary() {
    return (Histogram) getField(4);
  }

  /**
   * detail field (id=5)
   */
  public final void setDetail(Histogram value) {
    int cooling = value == null ? 0 : 1;
    setField(5, cooling, value);
  }

  /**
   * @return detail field (id=5)
   */
  public final Histogram getDetail() {
    return (Histogram) getField(5);
  }

  /**
   * extra field (id=6)
   */
  public final void setExtra(Histogram value) {
    int cooling = value == null ? 0 : 1;
    setField(6, cooling, value);
  }

  /**
   * @return extra field (id=6)
   */
  public final Histogram getExtra() {
    return (Histogram) getField(6);
  }

  /**
   * meta field (id=7)
   */
  public final void setMeta(Histogram value) {
    int cooling = value == null ? 0 : 1;
    setField(7, cooling, value);
  }

  /**
   * @return meta field (id=7)
   */
  public final Histogram getMeta() {
    return (Histogram) getField(7);
  }

  @Override
  public final RecordBase mergeFrom(RecordBase src2) {
    // Throws ClassCastException if src2 is not a Report.
    Report src = (Report) src2;
    // The maps go through mergeRecordMap, not mergeList or mergeObject, because their values are
    // Histogram records. A null result keeps the current map.
    Map<String, Histogram> mergeEntries = mergeRecordMap((Map) src.getField(0), (Map) getField(0));
    if (mergeEntries != null) {
      int cooling = mergeEntries == null ? 0 : 1;
      setField(0, cooling, mergeEntries);
    }
    Map<String, Histogram> mergeIndex = mergeRecordMap((Map) src.getField(1), (Map) getField(1));
    if (mergeIndex != null) {
      int cooling = mergeIndex == null ? 0 : 1;
      setField(1, cooling, mergeIndex);
    }
    // Nested Histograms are merged with mergeRecord. The cast back to Histogram holds only while
    // both sides store a Histogram at this id.
    Histogram mergeHeader = (Histogram) mergeRecord((RecordBase) src.getField(2), (RecordBase) getField(2));
    if (mergeHeader != null) {
      int cooling = mergeHeader == null ? 0 : 1;
      setField(2, cooling, mergeHeader);
    }
    Histogram mergeFooter = (Histogram) mergeRecord((RecordBase) src.getField(3), (RecordBase) getField(3));
    if (mergeFooter != null) {
      int cooling = mergeFooter == null ? 0 : 1;
      setField(3, cooling, mergeFooter);
    }
    Histogram mergeSummary = (Histogram) mergeRecord((RecordBase) src.getField(4), (RecordBase) getField(4));
    if (mergeSummary != null) {
      int cooling = mergeSummary == null ? 0 : 1;
      setField(4, cooling, mergeSummary);
    }
    Histogram mergeDetail = (Histogram) mergeRecord((RecordBase) src.getField(5), (RecordBase) getField(5));
    if (mergeDetail != null) {
      int cooling = mergeDetail == null ? 0 : 1;
      setField(5, cooling, mergeDetail);
    }
    Histogram mergeExtra = (Histogram) mergeRecord((RecordBase) src.getField(6), (RecordBase) getField(6));
    if (mergeExtra != null) {
      int cooling = mergeExtra == null ? 0 : 1;
      setField(6, cooling, mergeExtra);
    }
    Histogram mergeMeta = (Histogram) mergeRecord((RecordBase) src.getField(7), (RecordBase) getField(7));
    if (mergeMeta != null) {
      int cooling = mergeMeta == null ? 0 : 1;
      setField(7, cooling, mergeMeta);
    }
    return this;
  }
}
