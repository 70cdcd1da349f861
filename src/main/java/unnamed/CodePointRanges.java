package unnamed;

/**
 * Ranges of code points, given by their first and last code points.
 *
 */
final class CodePointRanges {
    /**
     * Range i spans starts[i] through ends[i], both inclusive, and both arrays have equal length.
     */
    final int[] starts;
    final int[] ends;

    CodePointRanges(int[] starts, int[] ends) {
        this.starts = starts;
        this.ends = ends;
    }
}
