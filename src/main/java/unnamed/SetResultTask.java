/*
 * Forwards one upload result code, such as -5 or -7, to the stats provider when run.
 */
package unnamed;

final class SetResultTask extends BackgroundTask {
	private final int resultCode;

	public SetResultTask(int resultCode) {
		this.resultCode = resultCode;
	}

	@Override
	public final Object call() {
		return applyResult();
	}

	private Void applyResult() {
		OspStatsProvider.instance.onSessionResult(resultCode);
		return null;
	}
}
