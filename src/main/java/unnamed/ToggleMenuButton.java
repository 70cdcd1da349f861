package unnamed;

import com.opera.android.OperaMenu;
import com.opera.android.custom_views.StylingImageButton;

/** The main menu's night mode button: shown selected while night mode is on. */
public class ToggleMenuButton extends MenuButton implements CheckableEntry {
    private StylingImageButton button;
    private boolean checked;

    public ToggleMenuButton() {
        super(R.id.main_menu_night_mode, R.string.main_menu_night_mode, R.string.glyph_main_menu_night_mode);
    }

    @Override
    public void bind(StylingImageButton button, OperaMenu menu) {
        super.bind(button, menu);
        this.button = button;
        setChecked(AppSettingsHolder.getSettingsManager().getBoolean("night_mode"));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (button != null) {
            button.setSelected(checked);
        }
    }
}
