package unnamed;

/**
 * A start page refresh that failed while its page was visible.
 */
final class RefreshFailure {
    final StartPageActions actions;
    final StartPage page;

    RefreshFailure(StartPageActions actions, StartPage page) {
        this.actions = actions;
        this.page = page;
    }
}
