/*
 * Shows the detail settings for text size, text wrap and layout, plus a reset entry that opens a
 * reset dialog. The controls are bound once in onCreateView and rebound by
 * SettingChangeSubscriber. That subscriber is registered on EventBus for as long as the view
 * exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class SettingsDetailFragment extends BaseSettingsFragment implements
        View.OnClickListener {

    private final ActionItem toolbar = ActionItem
            .of(R.layout.settings_detail_content)
            .setItem(2131296777, this);
    private final SettingChangeSubscriber eventHandler = new SettingChangeSubscriber(this, (byte) 0);

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onCreateView, so each view lifetime
        // registers exactly once.
        EventBus.unregister(eventHandler);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = toolbar.inflate(inflater, container);

        ViewGroup layout = (ViewGroup) view.findViewById(R.id.options_layout);
        inflater.inflate(R.layout.settings_option_layout, layout);

        bindStatusButton(view, R.id.setting_text_size);
        bindSwitchButton(view, R.id.setting_text_wrap);
        bindSwitchButton(view, R.id.setting_layout);
        view.findViewById(R.id.menu_reset_data).setOnClickListener(this);

        EventBus.register(eventHandler);

        return view;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.menu_reset_data) {
            ResetSettingsDialogFragment.newInstance(null).showIn(getContext());
        }
    }
}
