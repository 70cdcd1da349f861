package unnamed;

/**
 * A city of the local news: its id ("city_..."), the name it is sorted by (indexName), the name
 * shown and its logo.
 */
public final class City {
    public final String id;
    public final String indexName;
    public final String name;
    public final String imageUrl;

    public City(String id, String indexName, String name, String imageUrl) {
        this.id = id;
        this.indexName = indexName;
        this.name = name;
        this.imageUrl = imageUrl;
    }
}
