/*
 * Plain text row, such as the bowling title or the extras title, shown by NamedItemViewHolder.
 */
package unnamed;

final class TextItem extends NamedItem {

    TextItem(String str) {
        super(str);
    }
}
