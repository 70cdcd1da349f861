package unnamed;

/**
 * One entry of a tab's navigation history: its id, address, title and the page state the
 * renderer saved for it. The OBML history calls the title its path and the state its payload;
 * each implementation gives one name of a pair and the other name reaches it.
 */
public interface Entry {

    int getId();

    String getUrl();

    default String getTitle() {
        return getPath();
    }

    default String getPath() {
        return getTitle();
    }

    default byte[] getState() {
        return getPayload();
    }

    default byte[] getPayload() {
        return getState();
    }
}
