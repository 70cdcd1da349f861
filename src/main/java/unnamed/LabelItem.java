/*
 * Base for text list items, holding a caption used as the value and a mutable state that view
 * holders read. It also defines two view type ids, generated once when the class loads.
 */
package unnamed;

public abstract class LabelItem extends SimpleListItem {
    static final int TYPE_HEADER = IoUtils.generateViewType();
    static final int TYPE_ACTION = IoUtils.generateViewType();

    int state;
    final String text;

    @Override
    public Object getValue() {
        return this.text;
    }

    LabelItem(final String caption) {
        this.text = caption;
    }
}
