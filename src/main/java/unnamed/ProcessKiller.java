/*
 * Shuts down native code and account state in that order, then kills the current process when run.
 */
package unnamed;

final class ProcessKiller implements Runnable {
    ProcessKiller() {
    }

    static void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public final void run() {
        NativeLifecycle.onShutdown();
        AppContext.getAccountState();
        AccountState.shutdown();
        killProcess();
    }
}
