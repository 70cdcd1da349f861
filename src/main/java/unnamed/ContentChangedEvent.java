package unnamed;

/**
 * Posted when thumbnails or refreshed content are ready, so views showing them redraw.
 */
public final class ContentChangedEvent {
}
