package unnamed;

/**
 * Posted when a start page refresh fails while its page is visible.
 */
final class RefreshFailedEvent {
    final RefreshFailure failure;

    RefreshFailedEvent(RefreshFailure failure) {
        this.failure = failure;
    }
}
