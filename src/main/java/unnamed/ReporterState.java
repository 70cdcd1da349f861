package unnamed;

/** Crash reporting is active in release builds, where OperaMiniApplication installs CrashReporter. */
final class ReporterState {
    static ReporterMode current = BuildInfo.TYPE == IntFlags.RELEASE ? ReporterMode.ACTIVE : ReporterMode.INACTIVE;

    private ReporterState() {
    }
}
