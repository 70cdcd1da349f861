/*
 * Receives the outcome of a comment report request.
 */
package unnamed;

public interface ReportCallback {
	void onReportResult(ReportResult result);
}
