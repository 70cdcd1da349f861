/*
 * Header label item that reports the shared header view type and returns its text as value.
 */
package unnamed;

public final class HeaderItem extends LabelItem {
    HeaderItem(final String text) {
        super(text);
    }

    @Override
    public int getViewType() {
        return LabelItem.TYPE_HEADER;
    }

    @Override
    public Object getValue() {
        return this.text;
    }
}
