package unnamed;

/** Posted when the start page's "read more" asks a news presenter for more of its feed. */
public final class ReadMoreEvent {
}
