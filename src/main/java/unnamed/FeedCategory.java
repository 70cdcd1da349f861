/*
 * Holds one feed category whose equality and hash use only categoryId, so categories with the same
 * id but different titles or selected flags match in list and set lookups.
 */
package unnamed;

public final class FeedCategory {
    public final String categoryId;
    public final boolean selected;
    public final String title;

    public FeedCategory(final String id, final String title, final boolean isFeatured) {
        this.categoryId = id;
        this.title = title;
        this.selected = isFeatured;
    }

    public final boolean isCityCategory() {
        // A null categoryId throws NullPointerException here, in isVideoCategory, equals and
        // hashCode.
        return this.categoryId.startsWith("city_");
    }

    public final boolean isVideoCategory() {
        return this.categoryId.equals("video");
    }

    @Override
    public final boolean equals(final Object object) {
        boolean result;

        if (!(object instanceof FeedCategory)) {
            result = false;
        } else {
            final FeedCategory category = (FeedCategory) object;
            result = this.categoryId.equals(category.categoryId);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return this.categoryId.hashCode();
    }
}
