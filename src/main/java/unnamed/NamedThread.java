/*
 * A thread that sets its own priority from its factory when it starts, because the one-argument
 * Process.setThreadPriority changes only the calling thread.
 */
package unnamed;

import android.os.Process;

final class NamedThread extends Thread {
    final NamedThreadFactory factory;

    NamedThread(NamedThreadFactory factory, Runnable task, String name) {
        super(task, name);
        this.factory = factory;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(factory.threadPriority);
        super.run();
    }
}
