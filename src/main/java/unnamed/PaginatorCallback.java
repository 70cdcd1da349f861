package unnamed;

/** Told each time a list it watches changed (trending searches, an ad list's pages). */
public interface PaginatorCallback {
    void onChanged();
}
