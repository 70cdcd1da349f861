package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.opera.android.OperaMenu;

/** A line between rows of the main menu's list; it has no id and takes no clicks. */
public class MenuDivider extends MenuEntry {

    public MenuDivider(MenuAvailability availability) {
        super(View.NO_ID, 0, 0, availability);
    }

    @Override
    public void bind(ViewGroup view, OperaMenu menu) {
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setVisibility(View.GONE);
        }
        view.setMinimumHeight(0);
        view.findViewById(R.id.main_menu_item_divider).setVisibility(View.VISIBLE);
    }
}
