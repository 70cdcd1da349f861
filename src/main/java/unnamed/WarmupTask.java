package unnamed;

public final class WarmupTask implements Runnable {

    @Override
    public final void run() {
        // Does no warmup work itself. It only records the start of the "warmup" phase.
        AppServices.getStartupTracer().mark("warmup");
    }
}
