/*
 * Parallel sorted arrays in which starts[i] and ends[i] bound one inclusive range, searched by
 * GlyphSupport.countWords.
 */
package unnamed;

final class IntRanges {
    final int[] ends;
    final int[] starts;

    IntRanges(int[] starts, int[] endPoints) {
        this.starts = starts;
        this.ends = endPoints;
    }
}
