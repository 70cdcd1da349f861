package unnamed;

/**
 * Takes a task to run later. Returns false if the task could not be queued.
 */
interface TaskPoster {
	boolean post(Runnable task);
}
