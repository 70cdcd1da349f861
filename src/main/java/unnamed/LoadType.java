package unnamed;

/**
 * How a feed loader fills its collection (0 = nothing to load): UPDATE adds newer items in
 * front, RELOAD starts again from the first page, LOAD_MORE adds older items at the end.
 */
public final class LoadType {
    public static final int UPDATE = 1;
    public static final int RELOAD = 2;
    public static final int LOAD_MORE = 3;

    private LoadType() {
    }
}
