/*
 * Footer list item whose value and view type are both the same generated footer type id.
 */
package unnamed;

public final class FooterItem extends SimpleListItem {

    static final int TYPE_FOOTER = IoUtils.generateViewType();

    @Override
    public Object getValue() {
        return TYPE_FOOTER;
    }

    @Override
    public int getViewType() {
        return TYPE_FOOTER;
    }
}
