package unnamed;

/** The current-item registry's value: a title and its source code (CurrentItem). */
public final class CurrentEntry {
    public final CharSequence title;
    public final Severity severity;

    public CurrentEntry(CharSequence title, Severity severity) {
        this.title = title;
        this.severity = severity;
    }
}
