package unnamed;

/**
 * Checks the thread that calls into an EventBusCore.
 */
interface ThreadEnforcer {
    /** Only the main thread may call the bus. */
    ThreadEnforcer MAIN = new ThreadEnforcer() {
        @Override
        public void enforce(EventBusCore bus) {
            if (!MainThread.isMainThread()) {
                throw new IllegalStateException("Event bus " + bus + " accessed from non-main thread " + Thread.currentThread());
            }
        }
    };

    void enforce(EventBusCore bus);
}
