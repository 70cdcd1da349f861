package unnamed;

/**
 * The status of a report made to the server.
 */
public enum ReportResult {
	SUCCESS(R.string.comment_report_success_message),
	/**
	 * Unauthorized (403) and general failure share one message.
	 */
	ERROR_UNAUTHORIZED(R.string.comment_report_failure_message),
	ERROR_ALREADY_REPORTED(R.string.comment_report_already_reported),
	FAILED(R.string.comment_report_failure_message);

	public final int messageResId;

	private ReportResult(int messageResId) {
		this.messageResId = messageResId;
	}
}
