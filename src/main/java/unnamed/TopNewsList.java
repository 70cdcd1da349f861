package unnamed;

/** The top news view of a card manager's cards. */
public final class TopNewsList {
    final StartPageCardManager manager;

    TopNewsList(StartPageCardManager manager) {
        this.manager = manager;
    }
}
