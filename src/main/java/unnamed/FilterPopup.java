/*
 * Filter or option popup whose rows are inflated item views, each given the caller's id as its
 * view id. Once the popup is shown, the listener receives a FilterHost that reads and changes
 * those rows by id. Each row click is passed to the listener as the clicked view's id. Most
 * constructors show the popup at once, anchored to the given view.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.DropDownCheckbox;
import com.opera.android.custom_views.StylingImageView;

public final class FilterPopup extends AnchoredPopup {

    public FilterPopup(Context context, final FilterListener listener, View view) {
        // Defaults to the anchor's top end corner.
        this(context, listener, view, Gravity.END | Gravity.TOP);
    }

    public FilterPopup(Context context, final FilterListener listener, View view, int gravity) {
        this(context, listener);
        show(view, gravity);
    }

    public FilterPopup(Context context, final FilterListener listener) {
        super(context, listener);
        // The FilterHost is handed over only when the popup reports it is shown, so the listener
        // gets it after the rows exist on screen.
        popup.showListener = new PopupShowListener() {
            @Override public final void onShown() {
                listener.attach(new FilterHost() {
                    @Override public final boolean isChecked2(int itemId) {
                        // Valid only for rows added by addCheckboxItem; other rows are not
                        // DropDownCheckbox views, and the cast fails.
                        return ((DropDownCheckbox)findItemView(itemId)).isChecked();
                    }

                    @Override public final void setChecked2(int itemId, boolean checked) {
                        ((DropDownCheckbox)findItemView(itemId)).setChecked(checked);
                    }

                    @Override public final void setEnabled2(int itemId, boolean isEnabled) {
                        findItemView(itemId).setEnabled(isEnabled);
                    }

                    @Override public final void setVisible(int itemId, boolean isVisible) {
                        findItemView(itemId).setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    }

                    @Override public final void dismiss() {
                        popup.dismiss();
                    }
                });
            }
        };
        popup.setItemClickListener(new PopupItemClickListener() {
            @Override public final boolean onItemClick(View view) {
                // The listener's boolean return becomes the click result.
                return listener.onOptionSelected(view.getId());
            }
        });
    }

    public final FilterPopup addCheckboxItem(int itemId) {
        View view = inflater.inflate(2130968612, popup.getItemContainer(), false);
        DropDownCheckbox checkbox = view.findViewById(R.id.dropdown_checkbox);
        // Checkbox rows start checked. itemId serves both as the label's string resource and as
        // the row's view id.
        checkbox.setChecked(true);
        checkbox.setText(itemId);
        addItemView(view, itemId);
        return this;
    }

    public final FilterPopup addIconItem(int itemId, int drawableId) {
        View view = inflater.inflate(2130968923, popup.getItemContainer(), false);
        ((TextView)view.findViewById(R.id.menu_name)).setText(itemId);
        ((StylingImageView)view.findViewById(R.id.menu_icon)).setImageDrawable(ResourceUtils.getDrawable(view.getContext(), drawableId));
        addItemView(view, itemId);
        return this;
    }

    public final FilterPopup addCustomItem(int itemId) {
        View view = inflater.inflate(2130968793, popup.getItemContainer(), false);
        view.setId(itemId);
        // Added straight to the item container rather than through addView2, unlike the other add
        // methods.
        popup.getItemContainer().addView(view);
        return this;
    }

    public final FilterPopup addTextItem(int itemId) {
        View view = inflater.inflate(2130969028, popup.getItemContainer(), false);
        ((TextView)view.findViewById(R.id.menu_name)).setText(itemId);
        addItemView(view, itemId);
        return this;
    }

    private void addItemView(View view, int itemId) {
        view.setId(itemId);
        addView2(view);
    }

    /**
     * Searches only the item container, so it returns null for ids not added there.
     */
    protected final View findItemView(int itemId) {
        return popup.getItemContainer().findViewById(itemId);
    }

    public FilterPopup(Context context, MenuListener listener, View view) {
        // Uses a different content layout, anchored at the top start with no offset. The popup's
        // offset is then set to the negative of a dimension resource.
        super(context, listener, 2130968963);
        showAt(view, Gravity.START | Gravity.TOP, 0);
        popup.setOffset(-context.getResources().getDimensionPixelSize(2131558781));
        setListener(new MenuShowListener(this, listener));
    }

    public static DropdownPopup getPopup(FilterPopup filterPopup) {
        return filterPopup.popup;
    }

}
