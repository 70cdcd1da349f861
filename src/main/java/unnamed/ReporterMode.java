package unnamed;

/** Whether crash reports are written (CrashReporter). */
public enum ReporterMode {
    INACTIVE,
    ACTIVE
}
