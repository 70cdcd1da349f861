package unnamed;

/**
 * Makes the CollectionLoader for an input (the news session's HostConfig); a loader is kept
 * while the next input counts as the same.
 */
public interface LoaderFactory {
    CollectionLoader createLoader(Object input);

    boolean isSameInput(CollectionLoader loader, Object input);
}
