package unnamed;

/** A safe-browsing verdict on a site, with its detail. */
public final class SafeBrowsingEvent {
    public final SafetyVerdict verdict;
    public final String detail;

    public SafeBrowsingEvent(SafetyVerdict verdict, String detail) {
        this.verdict = verdict;
        this.detail = detail;
    }
}
