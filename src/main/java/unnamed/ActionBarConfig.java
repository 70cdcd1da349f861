package unnamed;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's action bar: its title and menu, kept until the bar view exists and shown on it from
 * then on.
 */
public final class ActionBarConfig {
    private View view;
    private FilterListener menuListener;
    private final List<Integer> menuItems = new ArrayList<>();
    private CharSequence title;

    public final void setTitle(int titleId) {
        setTitle(AppServices.getResources().getString(titleId));
    }

    public final void setTitle(String value) {
        title = value;
        if (view != null) {
            ((TextView) view.findViewById(R.id.title)).setText(value);
        }
    }

    /** The action mode open over this page (finished when the page changes), or null. */
    public ActionMode actionMode;

    public final ActionMode getActionMode() {
        return actionMode;
    }

    /** The bar view; null before the page is inflated and after it is released. */
    public final View getView() {
        return view;
    }

    final void bind(View bar) {
        view = bar;
        if (bar != null && title != null) {
            setTitle(title.toString());
        }
        if (bar != null) {
            final View menuButton = bar.findViewById(R.id.menu_button);
            menuButton.setVisibility(menuListener != null ? View.VISIBLE : View.GONE);
            menuButton.setOnClickListener(v -> showMenu(menuButton));
        }
    }

    /** Gives the bar a menu (options added with addItem) that listener hears; its button opens it. */
    public final ActionBarConfig setupMenu(Context context, FilterListener listener) {
        menuListener = listener;
        menuItems.clear();
        return this;
    }

    /** Adds a menu option; its id is also its label's string resource. */
    public final ActionBarConfig addItem(int id) {
        menuItems.add(id);
        return this;
    }

    private void showMenu(View anchor) {
        final PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        final Menu menu = popup.getMenu();
        for (int id : menuItems) {
            menu.add(Menu.NONE, id, Menu.NONE, id);
        }
        popup.setOnMenuItemClickListener(item -> menuListener.onOptionSelected(item.getItemId()));
        popup.setOnDismissListener(p -> menuListener.onDismiss());
        menuListener.attach(new FilterHost() {
            @Override
            public boolean isChecked2(int id) {
                return menu.findItem(id).isChecked();
            }

            @Override
            public void setChecked2(int id, boolean checked) {
                menu.findItem(id).setCheckable(true).setChecked(checked);
            }

            @Override
            public void setEnabled2(int id, boolean isEnabled) {
                menu.findItem(id).setEnabled(isEnabled);
            }

            @Override
            public void setVisible(int id, boolean isVisible) {
                menu.findItem(id).setVisible(isVisible);
            }

            @Override
            public void dismiss() {
                popup.dismiss();
            }
        });
        popup.show();
    }
}
