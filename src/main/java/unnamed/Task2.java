package unnamed;

/**
 * posted starts true; ErrorTask clears it when the queue refuses the task.
 */
abstract class Task2 implements Runnable {
	private boolean ran;
	boolean posted = true;

	private Task2() {
	}

	Task2(byte unusedArg) {
		this();
	}

	// ============================================================
	// Runnable interface methods

	@Override
	public void run() {
		this.ran = true;
	}
}
