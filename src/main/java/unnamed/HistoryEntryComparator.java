/*
 * Orders entries by frequency, smallest interval first and -1 after all others; equal frequencies
 * put the newer timestamp first.
 */
package unnamed;

import java.util.Comparator;

final class HistoryEntryComparator implements Comparator {
	@Override
	public final int compare(Object lhs, Object rhs) {
		FileHistoryEntry e1 = (FileHistoryEntry) lhs;
		FileHistoryEntry e2 = (FileHistoryEntry) rhs;
		if (e1.frequency == e2.frequency) {
			return e1.timestamp == e2.timestamp ? 0 : e1.timestamp < e2.timestamp ? 1 : -1;
		}
		if (e2.frequency == -1) return -1;
		if (e1.frequency != -1 && e1.frequency <= e2.frequency) return -1;
		return 1;
	}
}
