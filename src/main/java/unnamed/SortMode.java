/*
 * Four sort orders for downloads, each pairing an integer code, stored in preferences by the
 * adapter, with a comparator; fromCode maps a saved code back to its mode.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

enum SortMode {
  /**
   * Compares target file names with the default-locale Collator, so the order follows that
   * locale's rules rather than raw char values.
   */
  NAME(0, new Comparator<DownloadItem>() {
    @Override
    public final int compare(DownloadItem i1, DownloadItem i2) {
      return Collator.getInstance().compare(i1.target.getName(), i2.target.getName());
    }
  }),
  /**
   * The second item is passed first, which reverses Comparisons.compare's order; equal sizes fall
   * back to NAME.
   */
  SIZE(1, new Comparator<DownloadItem>() {
    @Override public final int compare(DownloadItem first, DownloadItem second) {
      int result = Comparisons.compare(second.getSize(), first.getSize());
      return result == 0 ? NAME.comparator.compare(first, second) : result;
    }
  }),
  /**
   * The same reversed comparison on time, with NAME breaking ties.
   */
  TIME(2, new Comparator<DownloadItem>() {
    @Override public final int compare(DownloadItem first, DownloadItem second) {
      int result = Comparisons.compare(second.getTime(), first.getTime());
      return result == 0 ? NAME.comparator.compare(first, second) : result;
    }
  }),
  /**
   * Orders by the type constant's name rather than its ordinal, then by NAME.
   */
  TYPE(3, new Comparator<DownloadItem>() {
    @Override public final int compare(DownloadItem first, DownloadItem second) {
      int result = Collator.getInstance().compare(first.getType().name(), second.getType().name());
      return result == 0 ? NAME.comparator.compare(first, second) : result;
    }
  });

  public final int code;
  public final Comparator<DownloadItem> comparator;

  SortMode(int code, Comparator<DownloadItem> comparator) {
    this.code = code;
    this.comparator = comparator;
  }

  /**
   * Linear scan over values(); returns null for an unknown code.
   */
  static SortMode fromCode(int code) {
    SortMode match = null;
    for (SortMode mode : values()) {
      if (mode.code == code) {
        match = mode;
        break;
      }
    }
    return match;
  }
}
