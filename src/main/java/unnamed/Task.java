/*
 * Runnable work that can refuse to start, be cancelled, or be released.
 */
package unnamed;

interface Task extends Runnable {

    boolean start();

    void cancel();

    void release();
}
