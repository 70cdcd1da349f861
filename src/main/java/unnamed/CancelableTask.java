/*
 * Runnable base class whose run marks the task done; the accepted flag starts out true.
 */
package unnamed;

abstract class CancelableTask implements Runnable {
    boolean accepted = true;
    private boolean done;

    @Override
    public void run() {
        this.done = true;
    }
}
