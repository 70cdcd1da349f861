package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.OperaMenu;

/**
 * A row of the main menu's list: icon and label; the row takes the entry's id and the menu handles
 * its clicks (OperaMenu.onClick by id). The icon is a string resource naming a drawable
 * (ResourceUtils.loadDrawable).
 */
public class MenuEntry {
    public final int id;
    final int label;
    final int icon;
    public final MenuAvailability availability;
    public boolean longClickable;

    public MenuEntry(int id, int label, int icon, MenuAvailability availability) {
        this.id = id;
        this.label = label;
        this.icon = icon;
        this.availability = availability;
    }

    public void bind(ViewGroup view, OperaMenu menu) {
        view.setId(id);
        ((TextView) view.findViewById(R.id.menu_name)).setText(label);
        ((ImageView) view.findViewById(R.id.menu_icon))
                .setImageDrawable(ResourceUtils.loadDrawable(view.getContext(), icon));
        view.setOnClickListener(menu);
    }
}
