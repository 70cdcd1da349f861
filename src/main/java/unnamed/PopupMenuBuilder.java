/*
 * Builds a list popup menu from rows inflated into the popup's list container. Each row is keyed
 * by an int id, which for text rows is also the string resource shown. With a
 * CheckablePopupListener, clicks report the row id and the listener is bound to a row controller
 * when the popup shows. With a TaggedPopupListener, clicks report the row's tag. Constructors that
 * take an anchor call show immediately.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.DropDownCheckbox;
import com.opera.android.custom_views.StylingImageView;

public final class PopupMenuBuilder extends AbstractPopupBuilder {

    public PopupMenuBuilder(
            final Context context,
            final CheckablePopupListener listener,
            final View anchor) {
        // Defaults to TOP | END; show resolves END to LEFT or RIGHT depending on the anchor's
        // layout direction.
        this(
                context,
                listener,
                anchor,
                Gravity.TOP | Gravity.END);
    }

    public PopupMenuBuilder(
            final Context context,
            final CheckablePopupListener listener,
            final View anchor,
            final int gravity) {
        this(context, listener);
        show(anchor, gravity);
    }

    public PopupMenuBuilder(
            final Context context,
            final CheckablePopupListener listener) {
        super(context, listener);
        popup.onShowListener = new PopupShowAdapter(this, listener);
        popup.setItemClickListener(new ItemClickFilterAdapter(this, listener));
    }

    public PopupMenuBuilder(
            final Context context,
            final TaggedPopupListener listener,
            final View anchor) {
        super(context, listener);
        // No show listener is installed here, so tagged menus never bind a row controller.
        show(anchor, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        popup.setItemClickListener(new TaggedClickListener(this, listener));
    }

    private void attachRow(final View row, final int id) {
        // The id is also the view id, which the click filter and findRow use to find this row.
        row.setId(id);
        setContent(row);
    }

    public final PopupMenuBuilder addIconItem(final int id, final int iconId) {
        final View root = inflater.inflate(
                2130903338,
                popup.getListContainer(),
                false);
        ((TextView) root.findViewById(R.id.popup_item_text)).setText(id);
        ((StylingImageView) root.findViewById(R.id.popup_item_icon))
                .setImageDrawable(ResourceUtils.getDrawable(root.getContext(), iconId));
        attachRow(root, id);
        return this;
    }

    @SuppressLint("ResourceType")
    public final PopupMenuBuilder addTaggedItem(final int id, final Object tag) {
        // The tag, not the id, is what TaggedClickListener passes on when this row is clicked.
        final TextView row = (TextView) inflater.inflate(
                2130903381,
                popup.getListContainer(),
                false);
        row.setText(id);
        row.setId(id);
        row.setTag(tag);
        setContent(row);
        return this;
    }

    public final PopupMenuBuilder addCheckbox(final int id) {
        final View root = inflater.inflate(
                2130903071,
                popup.getListContainer(),
                false);
        final DropDownCheckbox checkbox = (DropDownCheckbox) root.findViewById(R.id.checkbox);
        // Checkboxes start checked; a bound listener can change that through the row controller.
        checkbox.setChecked(true);
        checkbox.setText(id);
        attachRow(root, id);
        return this;
    }

    public final PopupMenuBuilder addCustomView(final int id) {
        final View root = inflater.inflate(
                2130903254,
                popup.getListContainer(),
                false);
        root.setId(id);
        // Added straight to the list container instead of through setContent, so the popup's
        // addItem step is skipped for this view.
        popup.getListContainer().addView(root);
        return this;
    }

    public final PopupMenuBuilder addTextItem(final int id) {
        final View root = inflater.inflate(
                2130903429,
                popup.getListContainer(),
                false);
        ((TextView) root.findViewById(R.id.popup_item_text)).setText(id);
        attachRow(root, id);
        return this;
    }

    protected final View findRow(final int id) {
        return popup.getListContainer().findViewById(id);
    }

    public final PopupMenuBuilder selectAndScroll(final int id) {
        final View row = popup.getListContainer().findViewById(id);
        // A row with this id must exist, because findViewById returns null otherwise. Scrolling
        // waits for the next layout, when the row has its final position.
        row.setSelected(true);

        ViewUtils2.addLayoutListener(row, new ScrollIntoViewAction(this, row));

        return this;
    }
}
