package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;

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

    /** A bar of its own (not the page's): cancelListener hears its cancel button. */
    public static ActionBarConfig create(int titleId, View.OnClickListener cancelListener) {
        ActionBarConfig bar = new ActionBarConfig();
        bar.cancelListener = cancelListener;
        if (titleId != 0) {
            bar.setTitle(titleId);
        }
        return bar;
    }

    /** The bar that show() puts in this one's place (and hide() takes away). */
    public ActionBarConfig parentBar;
    private View.OnClickListener cancelListener;
    private ActionProvider actionProvider;
    private final List<ActionItem> buttons = new ArrayList<>();
    private PopupMenu popup;

    /** The provider's buttons go on the bar's views of their ids. */
    public final void setActionProvider(ActionProvider provider) {
        actionProvider = provider;
    }

    /** The view of the provider's first button; null before the bar is bound. */
    public final View getActionView() {
        return view == null || buttons.isEmpty() ? null : view.findViewById(buttons.get(0).layoutRes);
    }

    /** The bar's back (navigation) icon: its picture, whether it shows and whether it is enabled. */
    public final void setBackIcon(Drawable icon) {
        ((ImageView) view.findViewById(R.id.back_navigation_button)).setImageDrawable(icon);
    }

    public final void setBackVisible(boolean visible) {
        view.findViewById(R.id.back_navigation_button).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setBackEnabled(boolean enabled) {
        view.findViewById(R.id.back_navigation_button).setEnabled(enabled);
    }

    public final View findView(int id) {
        return view == null ? null : view.findViewById(id);
    }

    /** The open menu (dismiss closes it). */
    public final FilterHost getMenu() {
        return menuHost;
    }

    public final void showMenu() {
        if (view != null && menuListener != null) {
            showMenu(view.findViewById(R.id.menu_button));
        }
    }

    /** Puts parentBar in this bar's place. */
    public final void show() {
        parentBar.view.setVisibility(View.VISIBLE);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public final void hide() {
        parentBar.view.setVisibility(View.GONE);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Whether the bar's menu is open. */
    public final boolean isActive() {
        return popup != null;
    }

    /** Back closes the open menu, if any. */
    public final boolean consumeBack() {
        if (popup == null) {
            return false;
        }
        popup.dismiss();
        return true;
    }

    final void bind(View bar) {
        view = bar;
        if (bar != null && cancelListener != null) {
            bar.findViewById(R.id.cancel_button).setOnClickListener(cancelListener);
        }
        if (bar != null && actionProvider != null) {
            buttons.clear();
            buttons.addAll(actionProvider.buildButtons(bar.getContext(), (icon, listener, id) -> {
                // A button that asks for no id (-1) gets one of its own.
                int viewId = id != View.NO_ID ? id : View.generateViewId();
                ImageView button = (ImageView) bar.findViewById(viewId);
                if (button == null) {
                    // A bar without a place for the button gets it before its menu button.
                    ViewGroup row = (ViewGroup) bar;
                    button = new StylingImageView(bar.getContext());
                    button.setId(viewId);
                    row.addView(button, row.indexOfChild(bar.findViewById(R.id.menu_button)));
                }
                button.setImageDrawable(icon);
                button.setOnClickListener(listener);
                return ActionItem.of(viewId);
            }));
            for (ActionItem button : buttons) {
                bar.findViewById(button.layoutRes).setEnabled(button.enabled);
            }
        }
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

    /** Shows the menu at anchor (a bar's menu button, or the browser's bar for its page menu). */
    final void showMenu(View anchor) {
        popup = new PopupMenu(anchor.getContext(), anchor);
        final Menu menu = popup.getMenu();
        for (int id : menuItems) {
            menu.add(Menu.NONE, id, Menu.NONE, id);
        }
        popup.setOnMenuItemClickListener(item -> menuListener.onOptionSelected(item.getItemId()));
        popup.setOnDismissListener(p -> {
            popup = null;
            menuListener.onDismiss();
        });
        menuListener.attach(menuHost);
        popup.show();
    }

    private final FilterHost menuHost = new FilterHost() {
        @Override
        public boolean isChecked2(int id) {
            return popup.getMenu().findItem(id).isChecked();
        }

        @Override
        public void setChecked2(int id, boolean checked) {
            popup.getMenu().findItem(id).setCheckable(true).setChecked(checked);
        }

        @Override
        public void setEnabled2(int id, boolean isEnabled) {
            // Options a bar does not have (callers shared by several bars) are skipped.
            if (popup.getMenu().findItem(id) != null) {
                popup.getMenu().findItem(id).setEnabled(isEnabled);
            }
        }

        @Override
        public void setVisible(int id, boolean isVisible) {
            if (popup.getMenu().findItem(id) != null) {
                popup.getMenu().findItem(id).setVisible(isVisible);
            }
        }

        @Override
        public void dismiss() {
            if (popup != null) {
                popup.dismiss();
            }
        }
    };
}
