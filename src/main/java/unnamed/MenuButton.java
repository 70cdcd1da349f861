package unnamed;

import com.opera.android.OperaMenu;
import com.opera.android.custom_views.StylingImageButton;

/**
 * A button of the main menu's bottom bar: the bar's button takes the id, the icon (a string
 * resource naming a drawable) and the label as its description; the menu handles clicks and long
 * presses by id (OperaMenu.onClick/onLongClick).
 */
public class MenuButton {
    public final int id;
    final int label;
    final int icon;

    public MenuButton(int id, int label, int icon) {
        this.id = id;
        this.label = label;
        this.icon = icon;
    }

    public void bind(StylingImageButton button, OperaMenu menu) {
        button.setId(id);
        button.setImageDrawable(ResourceUtils.loadDrawable(button.getContext(), icon));
        button.setContentDescription(button.getResources().getString(label));
        button.setOnClickListener(menu);
    }

    /** OperaMenu.onLongClick decides by id which long presses it acts on. */
    public boolean isLongClickable() {
        return true;
    }
}
