/*
 * Minimal text metrics: line count and first-line baseline.
 */
package unnamed;

interface TextMetrics
{
	int getLineCount();
	int getBaseline();
}
