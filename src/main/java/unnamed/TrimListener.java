package unnamed;

/**
 * Told when the system asks the app to give back memory.
 */
public interface TrimListener {
    void onTrimMemory(TrimLevel level, boolean activeProc, boolean visible);
}
