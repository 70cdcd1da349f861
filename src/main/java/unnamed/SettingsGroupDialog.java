/*
 * Radio-style settings dialog whose options each show an icon, a label, a description and a check
 * mark. newInstance3 stores the title and setting key as arguments. createOptionView gets icon and
 * description resources for that key from the settings manager and indexes them by option
 * position. onOptionChanged moves the check mark. createLayoutListener hands the window, the
 * content view and a tail offset to the group container and returns a placer built on it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.appcloner.classes.R;
import com.opera.android.custom_views.IconedSettingsGroupContainer;
import com.opera.android.settings.SettingsManager;

public final class SettingsGroupDialog extends SettingsRadioDialog
{
    public static SettingsGroupDialog newInstance3(String title, String key)
    {
        SettingsGroupDialog dialog = new SettingsGroupDialog();

        dialog.putArguments(title, key);

        return dialog;
    }

    public SettingsGroupDialog()
    {
        titleRes = 2131689667;
        optionLayoutRes = R.layout.main;
    }

    @Override
    protected final ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(Window window, View contentView)
    {
        IconedSettingsGroupContainer igc = (IconedSettingsGroupContainer) optionsContainer.findViewById(2131886266);

        // The tail offset comes from a dimension resource, converted to pixels.
        int tailOffset =
                igc.getResources().getDimensionPixelSize(2131558905);
        igc.window = window;
        igc.contentView = contentView;
        igc.tailOffset = tailOffset;

        return new IconedSettingsGroupContainer.WindowPlacer(igc);
    }

    @Override
    protected final View createOptionView(LayoutInflater inflater,
                                          String[] options,
                                          int position,
                                          boolean isSelected)
    {
        SettingsManager sm = AppSettingsHolder.getSettingsManager();
        // Both resource arrays are indexed by option position, so each needs one entry per option.
        int[] labelsValuesRes = sm.getOptionIcons(settingKey);
        sm = AppSettingsHolder.getSettingsManager();
        int[] labelsInfoRes = sm.getOptionDescriptions(settingKey);

        View option = inflater.inflate(2130968577, optionsContainer, false);
        option.setTag(position);
        ImageView resourceImageView = (ImageView) option.findViewById(2131886268);
        resourceImageView.setImageResource(labelsValuesRes[position]);

        setCheckVisible(option, isSelected);

        TextView textView = (TextView) option.findViewById(2131886192);
        TextView descriptionTextView = (TextView) option.findViewById(2131886269);

        textView.setText(options[position]);

        String itemText = getResources().getString(labelsInfoRes[position]);
        descriptionTextView.setText(itemText);
        return option;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the check keeps its space and rows do not shift when the
     * selection changes.
     */
    private static void setCheckVisible(View view, boolean visible)
    {
        ((ImageView) view.findViewById(2131886270))
                .setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected final void onOptionChanged(View currentOption, View oldOption)
    {
        // On the first selection there is no previous option to clear.
        if (oldOption != null)
        {
            setCheckVisible(oldOption, false);
        }
        setCheckVisible(currentOption, true);
    }
}
