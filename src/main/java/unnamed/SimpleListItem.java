package unnamed;

/**
 * A list row that stands for one value (LabelItem's text, FooterItem's view type).
 */
public abstract class SimpleListItem extends ListItem {
    public abstract Object getValue();
}
