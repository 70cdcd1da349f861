package unnamed;

/** One entry of the category manifest ("categories"); CategoryList.parse builds it. */
public final class Category {
    public final String id;
    public final String title;
    public final String thumbnail;
    public final String location;
    /** The manifest's "subscribed" flag. */
    public final boolean visible;

    public Category(String id, String title, String thumbnail, String location, boolean visible) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.location = location;
        this.visible = visible;
    }
}
