package unnamed;

/**
 * Base for tasks handed to a TaskPoster. posted starts true, and run records that the task ran.
 */
abstract class QueuedTask implements Runnable {
	private boolean ran;
	boolean posted = true;

	private QueuedTask() {
	}

	QueuedTask(byte unusedArg) {
		this();
	}

	// ============================================================
	// Runnable interface methods

	@Override
	public void run() {
		this.ran = true;
	}
}
