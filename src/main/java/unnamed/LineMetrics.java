/*
 * Reports a measured text's line count and its baseline.
 */
package unnamed;

interface LineMetrics {
    int getLineCount();

    int getBaseline();
}
