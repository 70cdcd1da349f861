package unnamed;

/**
 * Posted once the city the news are localized to is known and its icon has loaded.
 */
public final class CityInfoEvent {
    public final String id;
    public final String name;
    public final String imageUrl;

    public CityInfoEvent(String id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }
}
