package unnamed;

final class DataProviderFactory$1 implements StringMapper {
    final DataProviderFactory factory;

    DataProviderFactory$1(DataProviderFactory factory) {
        this.factory = factory;
    }

    // Prepends a default scheme when the URL has none.
    @Override
    public final String map(String bookmarkUrl) {
        if (-1 == bookmarkUrl.indexOf("://")) {
            bookmarkUrl = "http://" + bookmarkUrl;
        }
        return bookmarkUrl;
    }
}
