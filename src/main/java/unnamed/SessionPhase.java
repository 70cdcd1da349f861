package unnamed;

/**
 * Where the session was when the process last stopped, kept in the session-restore preferences
 * ("phase", "previous_phase") so that the next start can tell a failed load from a clean exit.
 */
public enum SessionPhase {
    EXITED,
    DESERIALIZE,
    RUNNING,
    SERIALIZE
}
