package unnamed;

/**
 * The choices of the news language card; DISMISS closes it without a choice.
 */
public enum NewsLanguage {
    ENGLISH,
    HINDI,
    TAMIL,
    DISMISS
}
