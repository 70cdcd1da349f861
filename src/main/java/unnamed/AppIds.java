package unnamed;

/** The products the shared code is built into; this build is MINI (MiniConstants.appId). */
final class AppIds {
    static final int MINI = 0;
    /** The product that installs the native (Breakpad) crash reporter when its library loads. */
    static final int NATIVE_CRASH_REPORTING = MINI;

    private AppIds() {
    }
}
