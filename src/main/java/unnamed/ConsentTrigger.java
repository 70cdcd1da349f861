package unnamed;

/**
 * What brought up the hub consent dialog: the first check on a run without a countdown, or the
 * countdown of resumes running out.
 */
public enum ConsentTrigger {
    INITIAL,
    COUNTDOWN
}
