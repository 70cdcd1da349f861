/*
 * Section header row of view type 5, whose label names the section, such as "latest".
 */
package unnamed;

public final class SortHeader extends CommentFeedItem {
    final String label;

    SortHeader(String label) {
        this.label = label;
    }

    @Override
    public final int getPosition() {
        return 5;
    }

    @Override
    public final Object getValue() {
        return this.label;
    }
}
