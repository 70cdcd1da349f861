package unnamed;

/** Posted when the page of a tab has been saved for offline reading (WebArchiver). */
public final class PageSavedEvent {
}
